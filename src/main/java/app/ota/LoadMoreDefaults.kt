/*
 * Holds a single DefaultLoadMoreView, created once and shared by all readers.
 */
package app.ota

import app.loadmore.DefaultLoadMoreView

object LoadMoreDefaults {
    val defaultLoadMoreView: DefaultLoadMoreView = DefaultLoadMoreView()
}
