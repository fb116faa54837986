package app.ui.state

/**
 * 列表数据加载状态
 */
enum class ListLoadState {
    /** 加载中 */
    LOADING,

    /** 没有更多数据 */
    NOMORE,

    /** 加载成功 */
    SUCCESS,

    /** 加载失败 */
    FAILED
}
