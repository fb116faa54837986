/*
 * Each startup initializer routes its create call through the static dispatch method to its own
 * initialize(context).
 */
package com.misalix.joyroomaudio.app.ui.app.initializer

import android.content.Context

interface ContextInitializer {
    object InitializerDispatcher {
        @JvmStatic
        fun dispatch(initializer: ContextInitializer, context: Context) {
            initializer.initialize(context)
        }
    }

    fun initialize(context: Context)
}
