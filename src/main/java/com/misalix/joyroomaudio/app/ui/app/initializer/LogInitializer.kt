package com.misalix.joyroomaudio.app.ui.app.initializer

import android.content.Context
import androidx.startup.Initializer
import k4.W_2
import logging.Logger

class LogInitializer : Initializer<Unit>, ContextInitializer {
    companion object {
        init {
            W_2.a(0)
        }
    }

    /**
     * No dependencies, so startup may run this before any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun initialize(context: Context) {
        Logger.logDir = context.getExternalFilesDir("Log").toString()
        val logConfiguration: H0.a_2? = Logger.config
        // The file logger is the only printer.
        val printers: Array<T0.a_2> = arrayOf(Logger.fileLogger)
        // A repeated call only logs a warning; the logger below is still replaced.
        if (H0.c_2.b) {
            Q0.a_2.a.d("XLog is already initialized, do not initialize again")
        }
        H0.c_2.b = true
        // Logger.config must be set before this runs, or startup fails with
        // IllegalArgumentException.
        if (logConfiguration == null) {
            throw IllegalArgumentException("Please specify a LogConfiguration")
        }
        val printerSet = T0.b_2()
        printerSet.a = printers
        val logger = H0.b_2()
        logger.a = logConfiguration
        logger.b = printerSet
        H0.c_2.a = logger
    }

    override fun create(context: Context) {
        ContextInitializer.InitializerDispatcher.dispatch(this, context)
    }
}
