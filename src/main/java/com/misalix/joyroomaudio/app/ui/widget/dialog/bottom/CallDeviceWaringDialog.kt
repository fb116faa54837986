/*
 * Bottom dialog that asks to confirm calling a device: cancel just closes it, and confirm passes
 * the chosen side to the view model's callDevice and then closes.
 */
package com.misalix.joyroomaudio.app.ui.widget.dialog.bottom

import androidx.fragment.app.FragmentActivity
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceViewModel
import com.misalix.joyroomaudio.res.databinding.DialogCallDeviceWaringBinding
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.BaseBottomDialog

class CallDeviceWaringDialog(activity: FragmentActivity) : BaseBottomDialog<DialogCallDeviceWaringBinding, CallDeviceViewModel>(activity) {

    override fun initView() {
        // Missing arguments and a missing isLeft key both give false.
        val isLeft = arguments?.getBoolean("isLeft") ?: false


        getViewBinding().cancel.setOnClickListener { dismiss() }

        getViewBinding().commit.setOnClickListener {
            viewModel.callDevice(isLeft)
            dismiss()
        }

    }

    override fun initData() {

    }

    override fun initListener() {

    }
}
