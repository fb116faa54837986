/*
 * The four load-more states, each showing exactly one view.
 */
package app.loadmore

enum class LoadMoreStatus {
    Complete,
    Loading,
    Fail,
    End
}
