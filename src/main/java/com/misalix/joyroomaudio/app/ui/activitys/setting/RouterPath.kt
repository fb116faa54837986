package com.misalix.joyroomaudio.app.ui.activitys.setting

/** ARouter paths the settings rows open. */
object RouterPath {
    object MineRouterPath {
        const val FIRMWARE_UPDATE = "/root/firmwareUpdate"
    }
}
