/*
 * Initializer whose initialize does nothing and that has no dependencies; create passes it to
 * ContextInitializer.InitializerDispatcher like the other initializers.
 */
package com.misalix.joyroomaudio.app.ui.app.initializer

import android.content.Context
import androidx.startup.Initializer
import kotlinx.coroutines.flow.MutableStateFlow

internal class DebugInitializer : Initializer<Unit>, ContextInitializer {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
    override fun initialize(context: Context) {
    }

    private companion object {
        private val state = MutableStateFlow(0)
    }

    override fun create(context: Context) {
        ContextInitializer.InitializerDispatcher.dispatch(this, context)
    }
}
