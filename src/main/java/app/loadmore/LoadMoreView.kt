/*
 * Switches a load-more row between four states by toggling the visibility of four
 * subclass-supplied views. Each call makes exactly one view VISIBLE and the other three GONE, so
 * hidden views take no layout space.
 */
package app.loadmore

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class LoadMoreView {
    /**
     * Every branch sets all four views, so the result depends only on the given status and not on
     * what the holder showed before; for example, going from Fail to Loading hides the fail view
     * and shows the loading one.
     */
    fun setLoadMoreStatus(holder: BaseViewHolder, loadMoreStatus: LoadMoreStatus) {
        when (loadMoreStatus) {
            LoadMoreStatus.Complete -> {
                getLoadingView(holder).visibility = View.GONE
                getCompleteView(holder).visibility = View.VISIBLE
                getFailView(holder).visibility = View.GONE
                getEndView(holder).visibility = View.GONE
            }
            LoadMoreStatus.Loading -> {
                getLoadingView(holder).visibility = View.VISIBLE
                getCompleteView(holder).visibility = View.GONE
                getFailView(holder).visibility = View.GONE
                getEndView(holder).visibility = View.GONE
            }
            LoadMoreStatus.Fail -> {
                getLoadingView(holder).visibility = View.GONE
                getCompleteView(holder).visibility = View.GONE
                getFailView(holder).visibility = View.VISIBLE
                getEndView(holder).visibility = View.GONE
            }
            LoadMoreStatus.End -> {
                getLoadingView(holder).visibility = View.GONE
                getCompleteView(holder).visibility = View.GONE
                getFailView(holder).visibility = View.GONE
                getEndView(holder).visibility = View.VISIBLE
            }
        }
    }

    abstract fun getCompleteView(holder: BaseViewHolder): View

    abstract fun getEndView(holder: BaseViewHolder): View

    abstract fun getFailView(holder: BaseViewHolder): View

    abstract fun getLoadingView(holder: BaseViewHolder): View
}
