/*
 * Initializer that stores the Application and builds the app-wide coroutine scope in AppContext.
 * Other initializers, such as BluetoothInitializer, read that scope, so this one must run before
 * them.
 */
package com.misalix.joyroomaudio.app.ui.app.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.AppContext
import app.scope.AppScopeExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class ApplicationInitializer : Initializer<Unit>, ContextInitializer {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun initialize(context: Context) {
        AppContext.application = context as Application
        // SupervisorJob keeps one failed child from cancelling the rest; failures go to
        // AppScopeExceptionHandler, and children run on the main thread.
        AppContext.appScope = CoroutineScope(
            SupervisorJob() + Dispatchers.Main + AppScopeExceptionHandler(20)
        )
    }

    override fun create(context: Context) {
        ContextInitializer.InitializerDispatcher.dispatch(this, context)
    }
}
