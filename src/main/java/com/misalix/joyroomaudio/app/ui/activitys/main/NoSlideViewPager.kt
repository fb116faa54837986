/*
 * Pager that ignores all touch input, so it changes pages only from code. The one-argument
 * setCurrentItem switches pages without animation. Because attributeSet has no default, its
 * constructor needs attributes, as when inflated from layout.
 */
package com.misalix.joyroomaudio.app.ui.activitys.main

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSlideViewPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : ViewPager(context, attributeSet) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }
}
