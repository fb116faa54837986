package ralreno

import util.LookupTable
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 用于处理两列间的间隔
 */
class AlternatingSpacingDecoration(private val startSpacing:Int,private val endSpacing:Int,private val bottomSpacing:Int) : RecyclerView.m_2() {
    override fun e(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.z_2) {
        // An unbound view gives -1, and -1 % 2 is -1 in Kotlin, so it falls into the second-column
        // branch.
        val position = RecyclerView.K(view)?.getLayoutPosition() ?: -1
        val spanCount = 2 // 假设使用两列
        // Columns are mirrored, so start=16, end=8 gives 16 dp outer edges and a 16 dp gap between
        // columns.
        if (position % spanCount == 0) {
            // 第一列 (L,T,R,B)
            outRect.set(LookupTable.dpToPx(startSpacing), 0, LookupTable.dpToPx(endSpacing), LookupTable.dpToPx(bottomSpacing))
        } else {
            // 第二列
            outRect.set(LookupTable.dpToPx(endSpacing), 0, LookupTable.dpToPx(startSpacing), LookupTable.dpToPx(bottomSpacing))
        }
    }
}
