/*
 * Draws a fixed-size capsule-shaped battery bar. onMeasure pins the size, and onDraw clips to a
 * capsule path built from that size. onDraw then paints the background capsule, then an equal
 * capsule in the progress colour slid left by the unfilled share of the width, so the clip hides
 * the part that slid off. setProgress stores the percent and redraws, or waits for a layout while
 * the width is still zero.
 */
package com.misalix.joyroomaudio.app.ui.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.view.doOnLayout
import com.misalix.joyroomaudio.app.R
import util.LookupTable

class JRBatteryBar(context: Context, attrs: AttributeSet) : View(context, attrs) {
    companion object {
        const val defaultProgress = 0//battery percent value
    }
    private val fillColor = context.getColor(R.color.color_333333)
    private val progressColor = context.getColor(R.color.color_666666)
    private val paint: Paint = Paint().apply {
        color = fillColor // 设置绘制颜色
        isAntiAlias = true // 设置抗锯齿
        style = Paint.Style.FILL // 设置填充样式
    }
    private var progress: Int = defaultProgress // 初始填充百分比
    /**
     * Built on the first draw and reused after that; onMeasure always sets the same size, so the
     * cached path keeps matching the view.
     */
    private var cachedPath: Path? = null

    private fun getPath(): Path {
        val radius: Float = measuredHeight / 2f
        val path = Path()
        path.reset()
        path.addCircle(radius, radius, radius, Path.Direction.CW)
        path.addRect(radius, 0.0f, measuredWidth - radius, measuredWidth.toFloat(), Path.Direction.CW)
        path.addCircle(measuredWidth - radius, radius, radius, Path.Direction.CW)
        return path
    }

    override fun onDraw(canvas: Canvas) {
        if (cachedPath == null) {
            cachedPath = getPath()
        }
        // Everything drawn after this is cut at the capsule outline, which is what hides the
        // shifted progress shape's left end.
        canvas.clipPath(cachedPath!!)
        // 绘制背景
        paint.color = fillColor
        val radius: Float = measuredHeight / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        canvas.drawRect(radius, 0.0f, measuredWidth - radius, measuredHeight.toFloat(), paint)
        canvas.drawCircle(measuredWidth - radius, radius, radius, paint)
        // 绘制填充区域
        paint.color = progressColor
        val drawProgress = 100 - progress
        // Integer maths on the shift: with a measured width of 120 and progress 75, drawProgress
        // is 25 and drawLeft is 30. The progress capsule then ends 30 px short of the right edge.
        // At progress 0 it slides fully out of view, and at 100 it covers the whole bar; the value
        // is not clamped.
        var drawLeft = measuredWidth * drawProgress / 100
        canvas.drawCircle(radius - drawLeft, radius, radius, paint)
        canvas.drawRect(radius - drawLeft, 0.0f, measuredWidth - radius - drawLeft, measuredWidth.toFloat(), paint)
        canvas.drawCircle(
            measuredWidth - radius - drawLeft, radius, radius, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces whatever the parent's specs allowed with LookupTable.dpToPx(45) by
        // LookupTable.dpToPx(6).
        setMeasuredDimension(LookupTable.dpToPx(45), LookupTable.dpToPx(6))
    }

    // 设置填充百分比
    fun setProgress(progress0: Int) {
        // Width is 0 before the first layout (and stays 0 while the bar is gone): the call waits
        // for the next layout.
        if (measuredWidth == 0) { //width is zero, set progress later
            // The retry goes through setProgress again, so the width is checked once more after
            // that layout.
            doOnLayout { setProgress(progress0) }
        } else {
            this.progress = progress0
            postInvalidate()
        }
    }
}
