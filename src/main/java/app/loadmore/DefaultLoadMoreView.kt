/*
 * Supplies the concrete view for each load-more state by looking up fixed resource ids in the
 * row's holder, so LoadMoreView can switch between them; the row layout must contain all four ids.
 */
package app.loadmore

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.R

class DefaultLoadMoreView : LoadMoreView() {
    public override fun getCompleteView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    public override fun getEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    public override fun getFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    public override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }
}
