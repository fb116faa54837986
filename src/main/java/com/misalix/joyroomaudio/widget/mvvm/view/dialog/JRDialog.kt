/*
 * Shows a general confirm dialog with a title, a description, cancel and commit buttons and an
 * optional close icon, all driven by a DialogConfig. DialogConfig.show creates a JRDialog, sets
 * itself as params and shows it. Builder copies its own field names onto a DialogConfig. The
 * dialog reads params in onCreate for cancelable, in bindViews for texts and the close icon, in
 * bindListeners for callbacks and in adjustWindow for side margins, and onDismiss clears it.
 */
package com.misalix.joyroomaudio.widget.mvvm.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import dialog.BaseDialog
import com.misalix.joyroomaudio.res.databinding.DialogCommonBinding
import widget.mvvm.BaseViewModel
import util.LookupTable

/**
 * JRDialog（通用弹窗）
 * 功能：提供通用对话框能力。
 */
class JRDialog (context : FragmentActivity) : BaseDialog<DialogCommonBinding, BaseViewModel>(context) {

    /**
     * Plain holder of texts, flags and callbacks. An empty button text leaves the layout's own
     * label in place.
     */
    class DialogConfig {
        @JvmField
        var title: String = ""
        @JvmField
        var description: String = ""
        @JvmField
        var cancelText: String = ""
        @JvmField
        var commitText: String = ""
        @JvmField
        var showCloseIcon: Boolean = false
        @JvmField
        var cancelable: Boolean = true
        @JvmField
        var onCancel: () -> Unit = {}
        @JvmField
        var onCommit: () -> Unit = {}

        /**
         * Each call builds a new dialog, so one config can be shown more than once.
         */
        fun show(context: FragmentActivity) {
            JRDialog(context).apply { params = this@DialogConfig }.showDialog()
        }
    }

    /**
     * DeviceActionRunner's names for a DialogConfig: content is the description, confirmText the
     * commit text and listener the commit action.
     */
    class Builder {
        var title: String = ""
        var content: String = ""
        var cancelText: String = ""
        var confirmText: String = ""
        var listener: () -> Any? = {}

        fun show(context: FragmentActivity) {
            val builder = this
            // Builder sets neither showCloseIcon nor cancelable, so the defaults apply: no close
            // icon, and the dialog can be cancelled.
            DialogConfig().apply {
                title = builder.title
                description = builder.content
                cancelText = builder.cancelText
                commitText = builder.confirmText
                // The listener's return value is dropped so that it fits onCommit's () -> Unit
                // type.
                onCommit = { builder.listener() }
            }.show(context)
        }
    }

    /** 弹窗参数配置 */
    var params: DialogConfig? = null

    override fun initData() {}

    override fun bindViews() {
        binding.title.setText(params?.title)
        binding.description.setText(params?.description)
        // Null or empty texts skip the call, so the button keeps the label from the layout.
        if (!params?.cancelText.isNullOrEmpty()) {
            binding.cancel.setText(params?.cancelText ?: "")
        }
        if (!params?.commitText.isNullOrEmpty()) {
            binding.commit.setText(params?.commitText ?: "")
        }

        binding.closeIcon.setVisibility(if (params?.showCloseIcon == true) View.VISIBLE else View.GONE)
        // The close icon dismisses without calling onCancel.
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
    }


    override fun bindListeners() {
        binding.cancel.setOnClickListener {
            params?.onCancel?.invoke()
            dismiss()
        }
        binding.commit.setOnClickListener {
            // Commit dismisses only when params is set; with no params the click does nothing.
            // Cancel, by contrast, always dismisses.
            params?.onCommit?.invoke()
            if (params != null) {
                dismiss()
            }
        }
    }

    override fun adjustWindow() {
        // Returns early when the root has no FrameLayout params. The 42 dp side margins apply only
        // when params is set.
        val rootPrams = binding.root.layoutParams as FrameLayout.LayoutParams? ?: return
        if (params != null) {
            val margin = LookupTable.dpToPx(42)
            rootPrams.setMargins(margin, 0, margin, 0)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing params before super releases the config's callbacks. If this instance is shown
        // again, it binds with null params.
        params = null
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without params the dialog keeps whatever cancelable setting it already had.
        params?.let {
            isCancelable = it.cancelable
        }
    }

}
