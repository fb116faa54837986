/*
 * Shows a title bar with a back or cancel button on the left, a title and an optional right icon.
 * The XML constructor inflates the layout and picks back or cancel from a boolean attribute. It
 * also sets the title and shows the right icon only when a drawable loads. Clicks on the left area
 * and on the icon read onClick and onRightIcon at click time, so callbacks set after construction
 * still take effect.
 */
package com.misalix.joyroomaudio.widget.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.misalix.joyroomaudio.res.databinding.LayoutToolBarCommonBinding
import com.misalix.joyroomaudio.widget.R

class JRToolBar : FrameLayout {

    val viewBinding: LayoutToolBarCommonBinding

    /**
     * Both callbacks do nothing until set; screens set the back callback with setOnClick.
     */
    private var onClick: () -> Unit = {}
    var onRightIcon: () -> Unit = {}

    fun setOnClick(click: () -> Unit) {
        onClick = click
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        viewBinding = LayoutToolBarCommonBinding.inflate(LayoutInflater.from(context), this)
        context.obtainStyledAttributes(attrs, R.styleable.JRToolBar).apply {
            // Both branches wire the same viewBack click to onClick; only which left icon is
            // visible differs.
            val cancel = getBoolean(2, false)
            if (cancel) {
                viewBinding.cancel.visibility = View.VISIBLE
                viewBinding.back.visibility = View.GONE
                viewBinding.viewBack.setOnClickListener { onClick() }
            } else {
                viewBinding.cancel.visibility = View.GONE
                viewBinding.back.visibility = View.VISIBLE
                viewBinding.viewBack.setOnClickListener { onClick() }
            }

            // getString gives null for a missing title attribute, which leaves the title empty.
            getString(1).let {
                viewBinding.title.text = it
            }
            // -1 marks no icon. The icon, its visibility and its listener are set only when the
            // drawable is found.
            setRightIcon(getResourceId(0, -1))

            recycle()
        }
    }

    private fun setRightIcon(drawableRes: Int) {
        if (-1 < drawableRes) {
            val drawable = context.getDrawable(drawableRes)
            if (drawable != null) {
                viewBinding.rightIcon.setImageDrawable(drawable)
                viewBinding.rightIcon.visibility = View.VISIBLE
                viewBinding.rightIcon.setOnClickListener { onRightIcon() }
            }
        }
    }

    fun setBackVisible(visible: Boolean) {
        // This hides only the back image; the viewBack click area keeps its listener.
        viewBinding.back.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLeftIcon(iconRes: Int) {
        viewBinding.back.setImageResource(iconRes)
    }

    fun setTitle(textRes: Int) {
        // Negative ids are ignored, so the current title stays.
        if (textRes > -1) {
            // 0 names no resource (a screen opened without a title, as the test menu's WebView
            // entry opens the web screen): the title is left empty.
            viewBinding.title.text = if (textRes == 0) null else context.getString(textRes)
        }
    }

    fun setTitleColor(colorInt: Int) {
        viewBinding.title.setTextColor(colorInt)
    }
}
