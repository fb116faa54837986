/*
 * Holds one selectable function for a gesture, with its icon, title and selected state.
 */
package com.misalix.joyroomaudio.app.ui.entity.gesture

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class UIGestureSettingItem(
    val gestureId:Int,
    val func:Byte,
    @DrawableRes
    val icon: Int,
    @StringRes
    val title: Int,
    val isSelected: Boolean
)
