/*
 * Shows a dialog the user cannot cancel, and on its data step launches loadEqData with the dialog
 * itself, on the dialog's lifecycle scope. The view and listener hooks are empty, and the window
 * uses the BaseDialog style.
 */
package com.misalix.joyroomaudio.app.ui.widget.dialog.loading

import dialog.BaseDialog
import widget.mvvm.BaseViewModel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.DialogEqLoadingBinding
import kotlinx.coroutines.launch

class JREQLoadingDialog(activity : FragmentActivity) : BaseDialog< DialogEqLoadingBinding, BaseViewModel>(activity) {

    override fun initData() {
        isCancelable = false
        // lifecycleScope cancels this coroutine when the owner's lifecycle is destroyed, so
        // loadEqData stops with the dialog.
        lifecycleScope.launch {
            loadEqData(this@JREQLoadingDialog)
        }
    }

    override fun initListener() {

    }

    override fun initView() {

    }

    override fun initWindow() {
        setStyle(R.style.BaseDialog)
    }
}
