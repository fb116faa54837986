package com.misalix.joyroomaudio.app.ui.entity.main

/**
 * One Home tile: [id] is the feature id ("ID_EQ"...), [type] 1 opens a screen and 2 is a switch,
 * [enabled] is the switch's mode and [connected] whether the tile can be used.
 */
data class UIMainFuncItem(
    @JvmField val id: String,
    val type: Int,
    val enabled: Boolean,
    val connected: Boolean
)
