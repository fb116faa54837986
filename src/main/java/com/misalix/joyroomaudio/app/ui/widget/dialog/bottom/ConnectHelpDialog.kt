/*
 * Bottom dialog that shows one help text, chosen by helpType used as a string resource id, with a
 * cancel button that closes it. On some devices it also resets the text scroll after the window is
 * adjusted.
 */
package com.misalix.joyroomaudio.app.ui.widget.dialog.bottom

import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.misalix.joyroomaudio.res.databinding.DialogCommonBottomBinding
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.BaseBottomDialog
import widget.mvvm.BaseViewModel

class ConnectHelpDialog(context: FragmentActivity, val helpType: Int) : BaseBottomDialog<DialogCommonBottomBinding, BaseViewModel>(context) {

    override fun initView() {


        getViewBinding().cancel.setOnClickListener { dismiss() }



        // helpType must be a valid string resource id, or getString throws.
        getViewBinding().content.setText(getString(helpType))

    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun adjustWindow() {
        super.adjustWindow()
        // Only Xiaomi and Samsung devices on API 31 or 32
        var skipToPost = false
        if (("xiaomi".equals(Build.MANUFACTURER.lowercase()))) {
            skipToPost  = Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32
        } else if (("samsung".equals(Build.MANUFACTURER.lowercase()))) {
            skipToPost = Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32
        }
        if(skipToPost) {
            // Posting waits until the view has been laid out, then scrolls the content back to the
            // top-left.
            getViewBinding().content.post{
                getViewBinding().content.scrollTo(0,0)
            }
        }
    }
}
