/*
 * Draws a spinning loading ring: a full circle in startColor with a quarter arc that fades from
 * transparent to endColor. Colours and stroke width come from the JRLoadingView attributes, with
 * fixed colour resources as defaults. The view turns through its own rotation property. A lazily
 * created ObjectAnimator drives this, starting when the view is attached and cancelled when it is
 * detached.
 */
package com.misalix.joyroomaudio.widget.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.misalix.joyroomaudio.widget.R

/**
 * JRLoadingView（Loading 视图）
 * 功能：展示加载动画。
 */
class JRLoadingView : View {

    companion object {
        const val NONE = 0
    }

    /**
     * These are the defaults when the attributes give no colour resource. The constructor may
     * replace them before the paints are built.
     */
    private var startColor = context.getColor(2131099680)
    private var endColor = context.getColor(2131099684)
    private val strokeWidth: Float

    private val basePaint: Paint
    private val gradientPaint: Paint

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.JRLoadingView)
        // Index 2 is the stroke width, defaulting to 10 px. Indexes 0 and 1 are the start and end
        // colour resources.
        strokeWidth = array.getDimension(2, 10f)

        var id = array.getResourceId(0, NONE.dec())
        if (id > NONE.dec()) { startColor = context.getColor(id) }

        id = array.getResourceId(1, NONE.dec())
        if (id > NONE.dec()) { endColor = context.getColor(id) }

        array.recycle()

        basePaint = Paint().apply {
            color = startColor
            isAntiAlias = true
            strokeWidth = this@JRLoadingView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }
        gradientPaint = Paint().apply {
            color = endColor
            isAntiAlias = true
            strokeWidth = this@JRLoadingView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }
    }

    /** 初始化 Animator 属性对象 */
    private val animator = lazy {
        // Rotating from 0 to -360 degrees spins the whole view anticlockwise at 3 s per turn. The
        // interpolator eases the start and end of every turn.
        ObjectAnimator.ofFloat(this, "rotation", 0f, -360f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 3_000L // 持续时间
            repeatCount = ValueAnimator.INFINITE //无限重复动画
        }
    }

    private val mAnimator: ObjectAnimator
        get() = animator.value

    /** The ring turns while the view is in a window. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mAnimator.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling on detach stops the infinite animation once the view has left its window.
        mAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Reading mAnimator here only forces the lazy animator to be created.
        mAnimator

        // The radius uses only the width, so the ring assumes a square view. For example, width
        // 100 and stroke 10 give radius 45 centred at 50, putting the stroke's outer edge on the
        // view's edge.
        val radius = (width - basePaint.strokeWidth) / 2
        canvas.drawCircle(radius + basePaint.strokeWidth / 2, radius + basePaint.strokeWidth / 2, radius, basePaint)

        val left = (basePaint.strokeWidth / 2)
        val top = basePaint.strokeWidth / 2
        val right = width - basePaint.strokeWidth / 2
        val bottom = height - basePaint.strokeWidth / 2

        // The gradient runs horizontally from the view's middle to its right inner edge, so the
        // arc's colour depends only on x: transparent at the centre line and endColor at the
        // right.
        gradientPaint.shader = LinearGradient(
            width / 2f, height / 3f * 4f,
            width - gradientPaint.strokeWidth / 2f, height / 3f * 4f,
            intArrayOf(Color.TRANSPARENT, endColor),
            floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
        )
        // Starting at 0° (right) and sweeping -90° draws the quarter from the right edge up to the
        // top; the rotation then carries it round.
        canvas.drawArc(left, top, right, bottom,
            0f, -90f, false, gradientPaint)
    }

}
