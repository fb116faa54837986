/*
 * Draws an eight-band equalizer graph and lets the user drag band points up and down. On the first
 * draw with no points, onDraw spaces eight points across the width at mid-height and fills the
 * label lists. Every draw then paints a circle and a vertical track per point, a dashed centre
 * line, a smooth curve made of cubic segments whose controls come from the companion helpers, and
 * the labels. Touch moves change one point's y and redraw; setPoints swaps in an outside list.
 */
package com.misalix.joyroomaudio.app.ui.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.misalix.joyroomaudio.app.ui.entity.widget.Point
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

class JREqualizerView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * bandCount and bandSpacing are assigned only in onDraw's first-draw branch, which runs only
     * while this list is empty.
     */
    private var points: MutableList<Point> = mutableListOf()
    /**
     * Holds the band points plus one extra point a full spacing beyond each end.
     */
    private val extendedPoints: MutableList<Point> = mutableListOf()
    private val frequencyLabels: MutableList<String> = mutableListOf()
    private val gainLabels: MutableList<String> = mutableListOf()
    private var bandCount: Int = 0
    private var bandSpacing: Float = 0f
    private val pointPaint: Paint = Paint().apply {
        color = Color.RED // Set color
        isAntiAlias = true // Enable anti-aliasing
        strokeWidth = 2f
        style = Paint.Style.STROKE
    }
    private val guidePaint: Paint = Paint().apply {
        color = Color.RED // Set color
        isAntiAlias = true // Enable anti-aliasing
        strokeWidth = 2f
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(5f, 5f, 5f, 5f), 2f)
    }

    override fun onDraw(canvas: Canvas) {
        if (points.isEmpty()) {
            // With a width of 1000, the spacing is (1000 - 104) / 7 = 128, so the eight x values
            // run from 52 to 948, each 52 px in from an edge.
            bandSpacing = (width - 52f - 52f) / 7
            for (i in 0 until 8) {
                val point = Point(52f + i * bandSpacing, height.toFloat() / 2)
                points.add(point)
            }
            extendedPoints.add(Point(52f - bandSpacing, height.toFloat() / 2))
            extendedPoints.addAll(points)
            extendedPoints.add(Point(52f + 8 * bandSpacing, height.toFloat() / 2))
            bandCount = points.size
            extendedPoints.size
            frequencyLabels.add("100")
            frequencyLabels.add("200")
            frequencyLabels.add("400")
            frequencyLabels.add("800")
            frequencyLabels.add("1K")
            frequencyLabels.add("3K")
            frequencyLabels.add("6K")
            frequencyLabels.add("10K")
            gainLabels.add("0")
            gainLabels.add("-")
            gainLabels.add("-")
            gainLabels.add("-")
            gainLabels.add("-")
            gainLabels.add("+3")
            gainLabels.add("-3")
            gainLabels.add("-")
            gainLabels.add("-")
            gainLabels.add("-")
            gainLabels.add("-")
            gainLabels.add("+6")
            gainLabels.add("-6")
        }

        // Draw points
        for (i in 0 until bandCount) {
            val point = points[i]
            canvas.drawCircle(point.x, point.y, 20f, pointPaint)
        }
        for ( j in 0 until bandCount)
        canvas.drawLine(points[j].x, 20f, points[j].x, (height - 20f), pointPaint)
        // The dashed line marks the mid-height where the points start out.
        canvas.drawLine(52f, height.toFloat() / 2, width - 52f, height.toFloat() / 2, guidePaint)

        // Draw smooth curve
        val path = Path().apply {
            moveTo(points[0].x, points[0].y)
        }
        var prevPoint: Point? = null
        // Adds one cubic segment per neighbouring pair, ending at point1. The start control is the
        // previous segment's mirrored handle, or point0 on the first pass.
        for (i in 1 until bandCount) {
            val point1 = points[i]
            val point0 = points[i - 1]
            val point2: Point? = if (i + 1 < bandCount) points[i + 1] else null
            val newPoint: Point? = if (point2 == null) null else {
                val pointL1 = midpoint(point0, point1) // 左侧中间贝塞尔控制点
                val pointR0 = mirrorPoint(midpoint(point1, point2), point1)!! // 右侧前一个贝塞尔控制点
                // This works out to point1 + (point0 - point2) / 4, so the handle runs parallel to
                // the line from point2 to point0, like a Catmull-Rom tangent.
                val newPoint = midpoint(pointL1, pointR0) // 新的插值贝塞尔控制点
                // isBetween is inclusive. If point0 lies between point1 and the handle, the handle
                // has overshot past point0 and is flattened to point0's height. The check against
                // point1 flattens it to point1's height instead.
                if (isBetween(point0.y, point1.y, newPoint.y)) {
                    newPoint.y = point0.y
                } else if (isBetween(point1.y, point0.y, newPoint.y)) {
                    newPoint.y = point1.y
                }
                // The mirrored handle becomes the next segment's start control. Both checks below
                // use this mirror, taken before either check changes newPoint.
                val mirror0 = mirrorPoint(newPoint, point1)!!
                if (isBetween(point1.y, point2.y, mirror0.y)){
                    newPoint.y = point1.y
                }
                if (isBetween(point2.y, point1.y, mirror0.y)){
                    // This sets newPoint.y to 2 * point1.y - point2.y, so the mirrored handle
                    // lands exactly at point2's height instead of overshooting it.
                    newPoint.y = point1.y + (point2.y - point1.y).absoluteValue * (if (point2.y < point1.y) 1 else -1)
                }
                // Only the y above is derived; x is fixed 10% of the gap back toward point0, e.g.
                // 12.8 px for a spacing of 128.
                newPoint.x = point1.x + (point0.x - point1.x) * 0.1f
                newPoint
            }
            val leftBezier = prevPoint?: point0
            val rightBezier = newPoint ?: point1
            path.cubicTo(leftBezier.x, leftBezier.y, rightBezier.x, rightBezier.y, point1.x, point1.y)
            prevPoint = mirrorPoint(newPoint, point1)
        }

        canvas.drawPath(path, pointPaint)

        // Draw frequency labels
        for ((i, point) in points.withIndex()) {
            // Labels are looked up by point index, so frequencyLabels needs an entry for each
            // point.
            canvas.drawText(frequencyLabels[i], point.x, height.toFloat(), pointPaint)
        }
        canvas.drawText("HZ", width.toFloat(), height.toFloat(), pointPaint)

        // Draw gain labels
        val ySpacing: Float = height.toFloat() / gainLabels.size

        for (i in gainLabels.indices) {
            if (i % 2 == 0) {
                // (i + 1) / 2 is integer division. Index 0 sits at the centre, indices 1 and 2 sit
                // one ySpacing below and above it, and so on up to six steps for index 12.
                canvas.drawText(gainLabels[i], 0f, (height / 2).toFloat() - (i + 1) / 2 * ySpacing, pointPaint)
            } else {
                canvas.drawText(gainLabels[i], 0f, (height / 2).toFloat() + (i + 1) / 2 * ySpacing, pointPaint)
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Returning true consumes the whole gesture, so MOVE events keep arriving. Every action, not
     * only MOVE, posts a redraw.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val eventy = y
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // The first half of the test implies the second, so this picks the first point
                // whose x + bandSpacing / 2 is at or past the touch. With points at 52 and 180 and
                // a spacing of 128, x = 100 picks index 0 and x = 130 picks 1. A touch past every
                // bound takes the last band.
                val index = if (points.any { point ->
                        point.x -  bandSpacing / 2 > x || x <= point.x + bandSpacing / 2
                    }) points.indexOfFirst { point -> point.x - bandSpacing / 2 > x || x <= point.x +  bandSpacing / 2 }
                else if (x <= points[0].x - bandSpacing / 2) 0
                else if (x > points[bandCount - 1].x + bandSpacing / 2) bandCount - 1
                else -1

                // The touch y is stored as is, without clamping to the view.
                points[index].y = eventy
            }
        }
        postInvalidate()
        return true
    }

    companion object {
        /**
         * The order of b and c does not matter, and the ends count: isBetween(5f, 10f, 0f) and
         * isBetween(0f, 10f, 0f) are both true.
         */
        fun isBetween(a: Float, b: Float, c: Float): Boolean {
            return a in min(b, c)..max(b, c)
        }

        fun mirrorPoint(point: Point?, center: Point): Point? {
            point ?: return null
            // Both y branches reduce to 2 * center.y - point.y, so this is a plain reflection:
            // (10, 4) around (20, 10) gives (30, 16). A null point gives null.
            val newX = 2 * center.x - point.x
            val newY = center.y + if (point.y < center.y) (center.y - point.y).absoluteValue else -(center.y - point.y).absoluteValue
            return Point(newX, newY)
        }

        fun midpoint(a: Point, b: Point): Point {
            val pointm = Point((a.x + b.x) / 2 , (a.y + b.y) / 2)
            return pointm
        }
    }

    fun setPoints(points: MutableList<Point>) {
        // The caller's list is kept by reference, so later drags change that same list.
        this.points = points
    }
}
