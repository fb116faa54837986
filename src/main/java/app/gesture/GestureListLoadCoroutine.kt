/*
 * Pushes isLeft into the view model's enabled flow, which picks the earbud side in
 * observeFuncListGetCoroutine.
 */
package app.gesture

import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureViewModel

suspend fun gestureListLoadCoroutine(viewModel: GestureViewModel, isLeft: Boolean) {
    viewModel.enabled.emit(isLeft)
}
