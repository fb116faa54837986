package app

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * The application and its coroutine scope, set once by ApplicationInitializer.
 */
object AppContext {
    lateinit var application: Application

    val context: Context?
        get() = if (::application.isInitialized) application else null

    lateinit var appScope: CoroutineScope
}
