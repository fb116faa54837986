/*
 * Holds three battery values and two side flags. Equality compares all five.
 */
package com.misalix.joyroomaudio.app.ui.entity.main

data class UIMainBattery(
    val isLeftEnable: Boolean,
    val isRightEnable: Boolean,
    val left:Int,
    val center:Int,
    val right:Int
)
