/*
 * Shows a loading dialog that the user cannot dismiss: bindViews turns off cancelling and
 * applyStyle sets a fixed theme resource. There is no data to load and there are no listeners.
 */
package com.misalix.joyroomaudio.widget.mvvm.view.dialog

import androidx.fragment.app.FragmentActivity
import dialog.BaseDialog
import com.misalix.joyroomaudio.widget.databinding.DialogLoadingBinding
import widget.mvvm.BaseViewModel

/**
 * JRLoadingDialog（加载弹窗）
 * 功能：提供加载中状态弹窗。
 */
class JRLoadingDialog(context: FragmentActivity) : BaseDialog<DialogLoadingBinding, BaseViewModel>(context){
    override fun initData() {}

    /** 配置Dialog属性（不可取消） */
    override fun bindViews() {
        isCancelable = false
    }

    override fun bindListeners() {}

    override fun applyStyle() {
        setTheme(2131755306)
    }
}
