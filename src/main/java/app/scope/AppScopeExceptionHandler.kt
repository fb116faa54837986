/*
 * Logs an uncaught coroutine throwable and at most maxFrames of its stack frames as a single
 * message through Logger, with each frame on its own indented line.
 */
package app.scope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger

/**
 * Registered under the CoroutineExceptionHandler key so that a coroutine context can find it. A
 * maxFrames of zero or less logs no frames.
 */
class AppScopeExceptionHandler(val maxFrames: Int) : CoroutineExceptionHandler, AbstractCoroutineContextElement(
    CoroutineExceptionHandler
) {

    val tag = "AppScope"

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val builder = StringBuilder()
        builder.append("${tag} catch error. Throwable: $exception").append("\n")
        // Log at most maxFrames stack frames
        val count = if (exception.stackTrace.size > maxFrames) maxFrames else exception.stackTrace.size
        for (index in 0 until count) {
            builder.append("\t\t")
            builder.append(exception.stackTrace[index].toString())
            builder.append("\n")
        }
        Logger.log(builder.toString())
    }
}
