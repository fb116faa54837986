package systembar

/**
 * What a system-bar test entry changes: a window flag, a decor-view system-UI bit, or the status
 * bar colour.
 */
enum class SystemBarType {
    WindowNavigation,
    ViewNavigation,
    ColorStatus,
}
