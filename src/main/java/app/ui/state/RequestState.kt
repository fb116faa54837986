/*
 * Outcome of a single data request: in progress, succeeded or failed.
 */
package app.ui.state

/**
 * 请求数据状态
 */
enum class RequestState {
    LOADING,
    SUCCESS,
    FAILED
}
