/*
 * Sets each grid cell's horizontal padding by its column, found from position modulo the span
 * count. The first column gets start on the left and end on the right, the last column mirrors
 * that, and inner columns get the average on both sides.
 */
package ralreno

import util.LookupTable
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 用于处理列间的间隔
 */
class AlternatingSpacingDecoration(private val startSpacing:Int,private val endSpacing:Int,private val bottomSpacing:Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Column is taken from the position, which assumes every item fills exactly one span.
        val position = parent.getChildViewHolder(view).layoutPosition
        // Any layout manager other than GridLayoutManager makes this cast throw.
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        // With spanCount 3, positions 0 and 3 take this branch, 1 and 4 the middle one, 2 and 5
        // the last; with spanCount 2 the middle branch never runs.
        if (position % spanCount == 0) {
            // 第一列 (L,T,R,B)
            outRect.set(LookupTable.dpToPx(startSpacing), 0, LookupTable.dpToPx(endSpacing), LookupTable.dpToPx(bottomSpacing))
        } else if (position % spanCount < spanCount - 1) {
            // Middle column: half of start + end on each side keeps tile widths and gaps equal.
            val middle = LookupTable.dpToPx((startSpacing + endSpacing) / 2f)
            // For start 10 and end 20, each side gets 15 dp.
            outRect.set(middle, 0, middle, LookupTable.dpToPx(bottomSpacing))
        } else {
            // 最后一列
            outRect.set(LookupTable.dpToPx(endSpacing), 0, LookupTable.dpToPx(startSpacing), LookupTable.dpToPx(bottomSpacing))
        }
    }
}
