/*
 * Bundles per-adapter load-more settings: an enabled flag, a mutable status starting at Complete,
 * and the shared default view.
 */
package app.ota

import com.chad.library.adapter.base.BaseQuickAdapter
import app.loadmore.DefaultLoadMoreView
import app.loadmore.LoadMoreStatus

class LoadMoreConfig(
    val adapter: BaseQuickAdapter<*, *>
) {
    val loadMoreEnabled: Boolean = true
    var loadState: LoadMoreStatus = LoadMoreStatus.Complete
    val loadMoreView: DefaultLoadMoreView = LoadMoreDefaults.defaultLoadMoreView
}
