/*
 * Picks the product image for the main screen from the link state, the ear side and the device
 * colour string. ProductImageObserver combines the three flows and passes each triple to
 * ProductImageResolver, which maps it to a drawable id and writes it to model.productImageData.
 * The colour string chooses a family of drawables. Within that family, the link state and the side
 * choose between the base image and the all, left or right connected variants.
 */
package app.ui.main

import app.bluetooth.protocol.ConnectionState
import app.bluetooth.protocol.EarSide
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.R
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal class ProductImageObserver(private val device: ConnectedDevice, private val model: MainViewModel) {

    suspend fun observe(scope: CoroutineScope) {
        val connectionFlow = device.connectionState.connectionState
        val deviceData = device.responseMap
        val earSideFlow = deviceData.connectState
        val colorFlow = deviceData.deviceColor
        val builder = ProductImageResolver(model)
        combine(connectionFlow, earSideFlow, colorFlow) { connection, earSide, color ->
            builder.invoke(connection, earSide, color)
        }
                .collect()
    }

    internal class ProductImageResolver(private val model: MainViewModel) {

        suspend operator fun invoke(connection: ConnectionState, earSide: EarSide, deviceColorResId: String) {
            // An unrecognised colour string always yields product_img, whatever the link state or
            // side.
            val imageResId = when (deviceColorResId) {
                "DeviceColor-257-1" -> {
                    when (connection) {
                        ConnectionState.Connected -> {
                            // A Connected link with a side other than All, Left or Right falls
                            // back to the base image of the same family.
                            when (earSide) {
                                EarSide.All -> R.drawable.device_connect_black
                                EarSide.Left -> R.drawable.device_left_connect_black
                                EarSide.Right -> R.drawable.device_right_connect_black
                                else -> R.drawable.product_img
                            }
                        }
                        else -> R.drawable.product_img
                    }
                }
                "DeviceColor-257-2" -> {
                    when (connection) {
                        ConnectionState.Connected -> {
                            when (earSide) {
                                // Example: "DeviceColor-257-2", Connected and Right give
                                // device_right_connect_white. The same string while not connected
                                // gives product_img_white.
                                EarSide.All -> R.drawable.device_connect_white
                                EarSide.Left -> R.drawable.device_left_connect_white
                                EarSide.Right -> R.drawable.device_right_connect_white
                                else -> R.drawable.product_img_white
                            }
                        }
                        else -> R.drawable.product_img_white
                    }
                }
                else -> R.drawable.product_img
            }
            model.productImageData.value = imageResId
        }
    }
}
