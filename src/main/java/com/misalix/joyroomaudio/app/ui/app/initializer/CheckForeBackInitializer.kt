/*
 * Tracks whether the app has any started activity and publishes changes on foregroundState: 1 when
 * the first activity starts, 2 when the last one stops, 0 before either. A lifecycle callback
 * registered on the Application keeps the count. Emits run on AppContext.appScope, which must
 * already be set when the first activity starts.
 */
package com.misalix.joyroomaudio.app.ui.app.initializer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import app.AppContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CheckForeBackInitializer : Initializer<Unit>, ContextInitializer {

     companion object {
         val foregroundState = MutableStateFlow(0)
     }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun initialize(context: Context) {
        val app: Application = context as Application

        app.registerActivityLifecycleCallbacks(ForegroundCallbacks())
    }

    class ForegroundCallbacks : Application.ActivityLifecycleCallbacks {

        /**
         * Trace: A starts (count 1, emits 1), B starts (2), A stops (1), B stops (0, emits 2).
         * Because the next activity starts before the previous one stops, switching screens never
         * drops the count to 0.
         */
        var startedCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            if (startedCount == 1) {
                AppContext.appScope.launch {
                    // 进入前台
                    foregroundState.emit(1)
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount == 0) {
                AppContext.appScope.launch {
                    // 进入后台
                    foregroundState.emit(2)
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}

    }

    override fun create(context: Context) {
        ContextInitializer.InitializerDispatcher.dispatch(this, context)
    }
}
