/*
 * Sets the global default header and footer creators for SmartRefreshLayout. Layouts built after
 * this use them. It has no dependencies.
 */
package com.misalix.joyroomaudio.app.ui.app.initializer

import android.content.Context
import androidx.startup.Initializer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.dialog2.DialogDismissListener
import refresh.RefreshHeaderCreator

class SmartRefreshLayoutInitializer : Initializer<Unit>, ContextInitializer {
    companion object {
        const val PRIORITY: Int = 0
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun initialize(context: Context) {
        // These are static settings, so they affect every SmartRefreshLayout in the process.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderCreator())
        SmartRefreshLayout.setDefaultRefreshFooterCreator(DialogDismissListener())
    }

    override fun create(context: Context) {
        ContextInitializer.InitializerDispatcher.dispatch(this, context)
    }
}
