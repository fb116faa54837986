/*
 * Gives every item a fixed 20 dp gap on the left and right, no top gap, and a bottom gap chosen by
 * the caller. Both draw hooks are overridden to draw nothing.
 */
package ralreno

import util.LookupTable
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * This value is in dp and is converted to pixels on each call.
     */
    private val spacing = 20
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(LookupTable.dpToPx(spacing), 0, LookupTable.dpToPx(spacing), LookupTable.dpToPx(bottomSpacing)) // 设置左、上、右、下的间隔
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // 不需要绘制
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // 不需要绘制
    }
}
