/*
 * @JvmField lets Java read mac as a public field instead of through a getter.
 */
package com.misalix.joyroomaudio.app.ui.entity.main

import androidx.annotation.DrawableRes

data class UIDevicesItem(
    @JvmField val mac:String,
    @DrawableRes
    val icon: Int,
    val deviceName:String,
    val isConnected:Boolean
)
