/*
 * Lists the states a page can show, including loading, empty and error cases.
 */
package app.ui.page

/**
 * 页面状态
 */
enum class PageState {
    CONTENT,
    LOADING,
    NO_DATA,
    NO_SEARCH_RESULT,
    NEED_LOGIN,
    NETWORK_ERROR,
    UNKNOWN_ERROR
}
