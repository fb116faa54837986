/*
 * Sets the log directory, starts XLog, and gives the same directory to the error and log writers.
 * It declares no dependencies.
 */
package com.misalix.joyroomaudio.app.ui.app.initializer

import android.content.Context
import androidx.startup.Initializer
import app.log.ErrorConstructor
import app.log.LogWriter
import com.elvishew.xlog.XLog
import logging.Logger

class LogInitializer : Initializer<Unit>, ContextInitializer {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun initialize(context: Context) {
        // When external storage is unavailable, getExternalFilesDir returns null, and toString
        // turns it into the text "null".
        Logger.logDir = context.getExternalFilesDir("Log").toString()
        XLog.init(Logger.config, Logger.fileLogger)
        // The OTA log (CommonUtils.writeOtaLog) goes to <logDir>/ota_log through LogWriter.
        ErrorConstructor.getInstance().rootPath = Logger.logDir
        LogWriter.getInstance().logDir = Logger.logDir
        // LogWriter gets both the directory and the context.
        LogWriter.getInstance().context = context
    }

    override fun create(context: Context) {
        ContextInitializer.InitializerDispatcher.dispatch(this, context)
    }
}
