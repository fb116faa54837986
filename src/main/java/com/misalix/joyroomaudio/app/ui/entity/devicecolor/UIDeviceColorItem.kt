package com.misalix.joyroomaudio.app.ui.entity.devicecolor

import androidx.annotation.DrawableRes
import com.misalix.joyroomaudio.R

/**
 * One colour of the colour picker: the colour key stored on the device, its name, the product
 * picture in that colour and whether it is the chosen one.
 */
class UIDeviceColorItem(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField @DrawableRes val image: Int,
    @JvmField val selected: Boolean
)

/**
 * Colour keys ("DeviceColor-<model>-<n>": 1 black, 2 white) to their name and product picture.
 */
object DeviceColors {
    fun nameOf(id: String): String = when {
        id.endsWith("-1") -> "Black"
        id.endsWith("-2") -> "White"
        else -> id
    }

    @DrawableRes
    fun imageOf(id: String): Int = if (id.endsWith("-2")) R.drawable.product_img_white else R.drawable.product_img
}
