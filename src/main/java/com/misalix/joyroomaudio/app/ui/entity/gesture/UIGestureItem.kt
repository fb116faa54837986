/*
 * Holds one gesture row: icon, title, the function codes it allows and the current code. Config
 * support is off by default.
 */
package com.misalix.joyroomaudio.app.ui.entity.gesture

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class UIGestureItem(
    val gestureId: Int,
    @DrawableRes
    val icon: Int,
    @StringRes
    val title: Int,
    val funcList: List<Byte>,
    val currentFunc:Byte,
    val supportSetConfig:Boolean = false
)
