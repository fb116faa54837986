package host

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.AppInitializer
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

/**
 * The host's part in starting the app under Robolectric, shared by the start command and the
 * tests: launch through the manifest's MAIN/LAUNCHER intent, run the main looper while the app
 * works, follow the activities the app starts (the system would launch them), and read the screen.
 */
object AppHost {
    val application: Application get() = RuntimeEnvironment.getApplication()

    /** Every activity class started since the last [launch], in order. */
    val history = mutableListOf<Class<out Activity>>()

    /** Activities the host launched and not yet closed, oldest first. */
    val stack = mutableListOf<ActivityController<out Activity>>()

    /** The launcher's intent, resolved through the package manager from the manifest. */
    fun launcherIntent(): Intent {
        val query = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.packageName)
        val info = application.packageManager.queryIntentActivities(query, 0).single().activityInfo
        return Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Taps the launcher icon: starts the LAUNCHER activity, then lets the start chain run. */
    fun launch(): Activity? {
        stack.removeAll { it.get().application !== application }
        while (stack.isNotEmpty()) close(stack.last())
        resultTo.clear()
        history.clear()
        prepare()
        start(launcherIntent())
        return settle()
    }

    /**
     * What Android does when the app's process starts, which Robolectric leaves out: the manifest's
     * content providers are created (androidx.startup's InitializationProvider runs the
     * initializers). Before that, the libraries' singletons are cleared of an earlier test's app in
     * this JVM, as a new process would have them, and ARouter gets its route map ([RouteIndex]).
     */
    fun prepare() {
        if (preparedFor === application) return
        preparedFor = application
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        ReflectionHelpers.setStaticField(ARouter::class.java, "hasInit", false)
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false)
        ReflectionHelpers.callStaticMethod<Unit>(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear")
        RouteIndex.seed(application)
        val providers = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS).providers
        for (info in providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val below = stack.lastOrNull()
        if (below != null && state[below] == RESUMED) below.pause().also { state[below] = PAUSED }
        val controller = Robolectric.buildActivity(type, intent)
        history.add(type)
        stack.add(controller)
        below?.let { resultTo(intent, it.get()) }?.let { resultTo[controller] = it }
        controller.setup()
        state[controller] = RESUMED
        if (below != null && state[below] == PAUSED) below.stop().also { state[below] = STOPPED }
        return controller.get()
    }

    /**
     * Runs the main looper (and gives background work time to post back) until nothing happens for
     * [quietMs], launching each activity the app starts and closing the finished ones as the
     * system would. Returns the activity then on top, or null once the app has closed.
     */
    fun settle(quietMs: Long = 300): Activity? {
        val looper = shadowOf(Looper.getMainLooper())
        var quietSince = System.currentTimeMillis()
        var ranUntil = quietSince
        while (System.currentTimeMillis() - quietSince < quietMs) {
            var busy = !looper.isIdle
            // The main looper's clock keeps pace with real time, as on a device, so delayed work runs.
            val now = System.currentTimeMillis()
            looper.idleFor(Duration.ofMillis(now - ranUntil))
            ranUntil = now
            val next = shadowOf(application).nextStartedActivity
            if (next != null) {
                // An activity outside the app (system picker, Bluetooth enable request) is the
                // system's to show; the test answers it through the starter's shadow.
                if (next.component?.packageName == application.packageName) start(next)
                busy = true
            }
            stack.firstOrNull { it.get().isFinishing }?.let {
                close(it)
                busy = true
            }
            if (busy) quietSince = System.currentTimeMillis() else Thread.sleep(5)
        }
        return top()
    }

    private fun close(controller: ActivityController<out Activity>) {
        val wasTop = stack.last() === controller
        if (state[controller] == RESUMED) controller.pause()
        stack.remove(controller)
        val below = stack.lastOrNull()
        if (wasTop && below != null && state[below] == STOPPED) below.restart()
        // As on Android, an activity started for a result hands it back before its caller resumes.
        resultTo.remove(controller)?.takeUnless { it.caller.isDestroyed }?.let {
            val closed = shadowOf(controller.get())
            shadowOf(it.caller).internalCallDispatchActivityResult(it.who, it.requestCode, closed.resultCode, closed.resultIntent)
        }
        if (wasTop && below != null) {
            below.resume()
            state[below] = RESUMED
        }
        if (state[controller] != STOPPED) controller.stop()
        controller.destroy()
        state.remove(controller)
    }

    /** An activity started for a result: the activity that asked, the request's target and code. */
    private class ResultTo(val caller: Activity, val who: String?, val requestCode: Int)
    private val resultTo = mutableMapOf<ActivityController<out Activity>, ResultTo>()

    /** How [caller] asked for [intent], as the instrumentation recorded it; null for a plain start. */
    private fun resultTo(intent: Intent, caller: Activity): ResultTo? {
        val instrumentation = Shadow.extract<Any>(ReflectionHelpers.callInstanceMethod<Any>(RuntimeEnvironment.getActivityThread(), "getInstrumentation"))
        val asked = runCatching {
            ReflectionHelpers.callInstanceMethod<Any>(instrumentation, "getTargetAndRequestCodeForIntent", ClassParameter.from(Intent::class.java, intent))
        }.getOrNull() ?: return null
        val code = ReflectionHelpers.getField<Int>(asked, "requestCode")
        return if (code >= 0) ResultTo(caller, ReflectionHelpers.getField(asked, "target"), code) else null
    }

    private var preparedFor: Application? = null
    private const val RESUMED = 0
    private const val PAUSED = 1
    private const val STOPPED = 2
    private val state = mutableMapOf<ActivityController<out Activity>, Int>()

    /** The activity on top, or null once the app has closed. */
    fun top(): Activity? = stack.lastOrNull()?.get()

    /** One line per shown view: depth, class, id name and text. */
    fun visibleViews(activity: Activity): List<String> {
        val lines = mutableListOf<String>()
        fun walk(view: View, depth: Int) {
            if (!view.isShown) return
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
            lines.add("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
        }
        walk(activity.findViewById<View>(android.R.id.content)!!, 0)
        return lines
    }
}
