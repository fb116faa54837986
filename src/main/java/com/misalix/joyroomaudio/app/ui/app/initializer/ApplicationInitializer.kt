package com.misalix.joyroomaudio.app.ui.app.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.AppContext
import coroutine.AppCoroutineContext
import h4.C_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class ApplicationInitializer : Initializer<Unit>, ContextInitializer {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun initNow(context: Context) {
        AppContext.application = context as Application
        AppContext.appScope = CoroutineScope(
            C_2() + AppCoroutineContext.create() + Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
            }
        )
    }

}
