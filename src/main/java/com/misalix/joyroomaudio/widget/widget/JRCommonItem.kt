/*
 * Displays a settings-style row with title, content, tip and arrow views from a shared layout. The
 * XML constructor reads a title and a content string resource from the JRCommonItem attributes.
 * Content and tip become visible only once they are given text, while the title is just filled in.
 * setOnArrowClick shows the arrow and makes the whole row clickable.
 */
package com.misalix.joyroomaudio.widget.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.misalix.joyroomaudio.res.databinding.LayoutCommonItemBinding
import com.misalix.joyroomaudio.widget.R

/**
 * JRCommonItem（通用项）
 * 功能：通用列表项展示。
 */
class JRCommonItem : ConstraintLayout {

    companion object {
        const val NONE = 0
    }

    val binding = LayoutCommonItemBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Index 1 is the title and index 0 the content. A missing attribute gives -1 (NONE.dec()),
        // which the setters skip.
        context.obtainStyledAttributes(attrs, R.styleable.JRCommonItem).apply {
            setTitle(getResourceId(1, NONE.dec()))
            setContent(getResourceId(0, NONE.dec()))
            recycle()
        }
    }

    private fun setContent(id: Int) {
        // Only ids greater than -1 are applied; otherwise the content keeps its layout visibility.
        if (id > NONE.dec()) {
            binding.content.setText(context.getString(id))
            binding.content.visibility = View.VISIBLE
        }
    }

    private fun setTitle(id: Int) {
        if (id > NONE.dec()) {
            binding.title.setText(context.getString(id))
        }
    }

    fun setOnArrowClick(click: () -> Unit) {
        binding.rightArrow.visibility = View.VISIBLE
        // The listener is on the whole row, not on the arrow view, and a second call replaces it.
        setOnClickListener { click() }
    }

    fun setTip(id: Int) {
        if (id > NONE.dec()) {
            binding.tip.setText(context.getString(id))
            binding.tip.visibility = View.VISIBLE
        }
    }

    fun setContent(text: String) {
        binding.content.setText(text)
        binding.content.visibility = View.VISIBLE
    }
}
