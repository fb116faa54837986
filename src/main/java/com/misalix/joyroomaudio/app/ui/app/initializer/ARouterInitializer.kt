/*
 * Initializer that calls ARouter.init with the Application. create hands this object and the
 * context to ContextInitializer.InitializerDispatcher instead of calling initialize itself.
 */
package com.misalix.joyroomaudio.app.ui.app.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.flow.MutableStateFlow

internal class ARouterInitializer : Initializer<Unit>, ContextInitializer {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun initialize(context: Context) {
        // The cast needs the application context; any other Context throws ClassCastException.
        val app = context as Application

        // 尽可能早些初始化
        ARouter.init(app)

    }

    private companion object {
        private val state = MutableStateFlow(0)
    }

    override fun create(context: Context) {
        ContextInitializer.InitializerDispatcher.dispatch(this, context)
    }
}
