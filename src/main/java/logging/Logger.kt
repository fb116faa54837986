/*
 * Holds XLog's configuration and a file printer writing under logDir, with one-line wrappers that
 * log at a fixed level.
 */
package logging

import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.Printer
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator

/**
 * The app's logger: XLog with a file printer under [logDir], installed by LogInitializer.
 */
object Logger {
    /**
     * Must be set before fileLogger is first read, because the lazy printer takes the directory
     * once and ignores later changes.
     */
    var logDir: String? = null

    val config: LogConfiguration by lazy { LogConfiguration.Builder().logLevel(LogLevel.ALL).tag("JoyroomAudio").build() }

    /**
     * New log files are named by date.
     */
    val fileLogger: Printer by lazy { FilePrinter.Builder(logDir).fileNameGenerator(DateFileNameGenerator()).build() }

    fun format(text: String): String = app.log.LogUtils.formatMessage(text)

    /**
     * Aliases share levels: log and info both go to XLog.i, d and debug to XLog.d, e and error to
     * XLog.e.
     */
    fun log(msg: String) = XLog.i(msg)
    fun d(msg: String) = XLog.d(msg)
    fun debug(msg: String) = XLog.d(msg)
    fun info(msg: String) = XLog.i(msg)
    fun warn(msg: String) = XLog.w(msg)
    fun e(msg: String) = XLog.e(msg)
    fun error(msg: String) = XLog.e(msg)
}
