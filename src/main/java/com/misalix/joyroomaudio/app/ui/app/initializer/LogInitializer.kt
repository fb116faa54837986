package com.misalix.joyroomaudio.app.ui.app.initializer

import android.content.Context
import androidx.startup.Initializer
import kotlinx.coroutines.flow.MutableStateFlow
import app.log.ErrorConstructor
import app.log.LogWriter
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.Printer
import logging.Logger

class LogInitializer : Initializer<Unit>, ContextInitializer {
    companion object {
        init {
            MutableStateFlow(0)
        }
    }

    /**
     * No dependencies, so startup may run this before any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun initialize(context: Context) {
        Logger.logDir = context.getExternalFilesDir("Log").toString()
        val logConfiguration: LogConfiguration = Logger.config
        // The file logger is the only printer.
        val printers: Array<Printer> = arrayOf(Logger.fileLogger)
        XLog.init(logConfiguration, *printers)
        // The OTA log (CommonUtils.writeOtaLog) goes to <logDir>/ota_log through LogWriter.
        ErrorConstructor.getInstance().rootPath = Logger.logDir
        LogWriter.getInstance().logDir = Logger.logDir
        LogWriter.getInstance().context = context
    }

    override fun create(context: Context) {
        ContextInitializer.InitializerDispatcher.dispatch(this, context)
    }
}
