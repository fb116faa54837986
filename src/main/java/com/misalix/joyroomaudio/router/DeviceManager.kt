/*
 * Builds an ARouter postcard for the path, adds each map entry as an Int extra under its key, then
 * navigates.
 */
package com.misalix.joyroomaudio.router

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens an ARouter route with Int extras.
 */
object DeviceManager {
    fun navigate(path: String, extras: Map<String, Int>) {
        val postcard = ARouter.getInstance().build(path)
        for ((key, value) in extras) {
            postcard.withInt(key, value)
        }
        postcard.navigation()
    }
}
