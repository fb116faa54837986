/*
 * Turns the selected side, the latest response to request 1008 and the device color key into the
 * gesture list and earbud highlight images held by the view model. Each time any of the three
 * flows emits, once all three have emitted at least once, the lambda rebuilds the list from
 * scratch, overwrites gestureItems and then may set positionPair. loadDataCoroutine triggers the
 * request, and gestureListLoadCoroutine switches the side. collect{} suspends until the combined
 * flow completes or the caller is cancelled, so this call needs its own coroutine.
 */
package app.gesture

import app.bluetooth.devicemanager.DeviceManager
import manager.getCurrentDevice
import com.misalix.joyroomaudio.R
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureViewModel
import com.misalix.joyroomaudio.app.ui.entity.gesture.UIGestureItem
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ButtonConfigGetResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

suspend fun CoroutineScope.observeFuncListGetCoroutine(viewModel: GestureViewModel) {
    // True selects the left earbud's gestures (ids 0–3) and false selects the right earbud's (ids
    // 4–7), as the branches below show.
    val flow1 = viewModel.enabled
    // Carries whatever response arrived for request 1008; only a ButtonConfigGetResponse produces
    // items.
    val flow2 = DeviceManager.getCurrentDevice().getPendingResponse(1008)
    // Key string compared further down to choose the highlight drawables.
    val flow3 = DeviceManager.getCurrentDevice().responseMap.deviceColor
    combine(flow1, flow2, flow3) { enabled, result, deviceKey ->
        
        val list = mutableListOf<UIGestureItem>()
        // Any other response type leaves the list empty, so the empty list still replaces
        // gestureItems.
        if (result is ButtonConfigGetResponse) {
            val buttonSettings = result.payload
            if (enabled) {
                // A zero byte leaves that gesture out of the list. Ids 0, 1, 2 and 3 are single,
                // double, triple and long press. The last argument is true only when the option
                // list has entries, so an empty leftClickList gives false.
                if (buttonSettings.leftClick != 0.toByte()) {
                    list.add(
                        UIGestureItem(
                            0,
                            R.drawable.icon_left,
                            R.string.leftearbuds_single_click,
                            buttonSettings.leftClickList,
                            buttonSettings.leftClick,
                            buttonSettings.leftClickList.isNotEmpty()
                        )
                    )
                }
                if (buttonSettings.leftDoubleClick != 0.toByte()) {
                    list.add(
                        UIGestureItem(
                            1,
                            R.drawable.icon_click,
                            R.string.doubleclick,
                            buttonSettings.leftDoubleClickList,
                            buttonSettings.leftDoubleClick,
                            buttonSettings.leftDoubleClickList.isNotEmpty()
                        )
                    )
                }
                if (buttonSettings.leftTripleClick != 0.toByte()) {
                    list.add(
                        UIGestureItem(
                            2,
                            R.drawable.icon_press,
                            R.string.triplecick,
                            buttonSettings.leftTripleClickList,
                            buttonSettings.leftTripleClick,
                            buttonSettings.leftTripleClickList.isNotEmpty()
                        )
                    )
                }
                if (buttonSettings.leftLongClick != 0.toByte()) {
                    list.add(
                        UIGestureItem(
                            3,
                            R.drawable.icon_hold,
                            R.string.longclick,
                            buttonSettings.leftLongClickList,
                            buttonSettings.leftLongClick,
                            buttonSettings.leftLongClickList.isNotEmpty()
                        )
                    )
                }
            } else {
                // The right side uses ids 4–7 in the same gesture order and with the same icons
                // and strings as the left.
                if (buttonSettings.rightClick != 0.toByte()) {
                    list.add(
                        UIGestureItem(
                            4,
                            R.drawable.icon_left,
                            R.string.leftearbuds_single_click,
                            buttonSettings.rightClickList,
                            buttonSettings.rightClick,
                            buttonSettings.rightClickList.isNotEmpty()
                        )
                    )
                }
                if (buttonSettings.rightDoubleClick != 0.toByte()) {
                    list.add(
                        UIGestureItem(
                            5,
                            R.drawable.icon_click,
                            R.string.doubleclick,
                            buttonSettings.rightDoubleClickList,
                            buttonSettings.rightDoubleClick,
                            buttonSettings.rightDoubleClickList.isNotEmpty()
                        )
                    )
                }
                if (buttonSettings.rightTripleClick != 0.toByte()) {
                    list.add(
                        UIGestureItem(
                            6,
                            R.drawable.icon_press,
                            R.string.triplecick,
                            buttonSettings.rightTripleClickList,
                            buttonSettings.rightTripleClick,
                            buttonSettings.rightTripleClickList.isNotEmpty()
                        )
                    )
                }
                if (buttonSettings.rightLongClick != 0.toByte()) {
                    list.add(
                        UIGestureItem(
                            7,
                            R.drawable.icon_hold,
                            R.string.longclick,
                            buttonSettings.rightLongClickList,
                            buttonSettings.rightLongClick,
                            buttonSettings.rightLongClickList.isNotEmpty()
                        )
                    )
                }
            }
        }
        // This assignment runs on every emission, so a non-matching response or all-zero gesture
        // bytes publish an empty list. observeFuncListGetFailedCoroutine reads this value when
        // request 1008 fails.
        viewModel.gestureItems.value = list
        
        // Pick the earbud highlight images for the device color variant
        if (deviceKey == "DeviceColor-257-1") {
            // When enabled is true, the left drawable with num1 is chosen; when it is false, the
            // right drawable with num2 is chosen.
            if (enabled) {
                viewModel.positionPair.value = Pair(R.drawable.leftearbuds_focus, R.drawable.leftearbuds_focus_num1)
            } else {
                viewModel.positionPair.value = Pair(R.drawable.rightearbuds_focus, R.drawable.rightearbuds_focus_num2)
            }
        } else if (deviceKey == "DeviceColor-257-2") {
            if (enabled) {
                viewModel.positionPair.value = Pair(R.drawable.leftearbuds2_focus, R.drawable.leftearbuds2_focus_num1)
            } else {
                viewModel.positionPair.value = Pair(R.drawable.rightearbuds2_focus, R.drawable.rightearbuds2_focus_num2)
            }
        }
    }.collect{}
}
