/*
 * Holds static helpers: draining a channel into a flow collector, checking a context for
 * cancellation, obtaining a cancellable continuation, tagging a view with its lifecycle owner, and
 * rescaling an activity's display metrics. The suppression lets it call kotlinx.coroutines
 * internals. adaptDensity reads the companion fields displayMetrics, currentFontScale and
 * baseFontDensity, which must be set before it runs. The class itself is a Gson ObjectConstructor
 * for LinkedHashSets.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ota

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ThrowingCollector
import kotlinx.coroutines.internal.DispatchedContinuation
import app.log.LogUtils
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuationImpl

class DisplayUtil : ObjectConstructor<Any> {
    companion object {
        var baseFontDensity = 0f
        var currentFontScale = 0f
        var defaultDensityDpi = 0
        var displayMetrics: DisplayMetrics? = null

        suspend fun <T> collectWithCompletion(
            collector: FlowCollector<T>,
            channel: ReceiveChannel<T>,
            cancelConsumed: Boolean
        ) {
            // A ThrowingCollector carries an earlier failure, and rethrowing it here stops
            // collection before any element is received.
            if (collector is ThrowingCollector) {
                throw collector.e
            }
            var cause: Throwable? = null
            try {
                for (element in channel) {
                    collector.emit(element)
                }
            } catch (e: Throwable) {
                cause = e
                throw e
            } finally {
                if (cancelConsumed) {
                    // cancel takes only a CancellationException, so any other failure is wrapped
                    // with the original as its cause. After normal completion the cause is null.
                    channel.cancel(cause?.let {
                        it as? CancellationException
                            ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(it) }
                    })
                }
            }
        }

        fun ensureActive(context: CoroutineContext) {
            // Contexts without a Job pass silently. Otherwise a cancelled Job makes ensureActive
            // throw its CancellationException.
            val job = context[Job]
            job?.ensureActive()
        }

        // Resume mode 1 is cancellable, 2 is reusable cancellable
        internal fun <T> acquireContinuation(continuation: Continuation<T>): CancellableContinuationImpl<T> {
            return if (continuation is DispatchedContinuation<T>) {
                // A claimed continuation is reused only if its state resets. Otherwise a fresh one
                // is built.
                continuation.claimReusableCancellableContinuation()?.takeIf { it.resetStateReusable() }
                    ?: CancellableContinuationImpl(continuation, 2)
            } else {
                CancellableContinuationImpl(continuation, 1)
            }
        }

        fun setViewLifecycleOwner(view: View, owner: LifecycleOwner) {
            view.setTag(2131296869, owner)
        }

        fun adaptDensity(activity: Activity) {
            if (displayMetrics == null) {
                throw Exception("Call DisplayUtil::initAppDensity::Invoke initAppDensity(context) first!")
            }
            val metrics = displayMetrics!!
            // Fixes the screen width at 360 density units, so a 1080-pixel-wide screen gives
            // density 3.0 and densityDpi 480.
            val targetDensity = metrics.widthPixels / 360f
            LogUtils.defaultScale = targetDensity
            // scaledDensity keeps the current font scale relative to the base density, multiplied
            // by the new density.
            val scaledDensity = (currentFontScale / baseFontDensity) * targetDensity
            val targetDensityDpi = (160f * targetDensity).toInt()

            activity.resources.displayMetrics.apply {
                density = targetDensity
                this.scaledDensity = scaledDensity
                densityDpi = targetDensityDpi
            }

            try {
                val bitmapClass = Class.forName("android.graphics.Bitmap")
                // Sets Bitmap's static default density by reflection so that new bitmaps match
                // densityDpi. Access is switched back off afterwards.
                val field = bitmapClass.getDeclaredField("sDefaultDensity").apply {
                    isAccessible = true
                }
                field.set(null, Integer.valueOf(targetDensityDpi))
                field.isAccessible = false
            } catch (e: ClassNotFoundException) {
                // Bitmap default density is left unchanged
            } catch (e: NoSuchFieldException) {
                // Bitmap default density is left unchanged
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each call returns a fresh empty set that keeps insertion order.
     */
    override fun construct(): LinkedHashSet<Any> {
        return LinkedHashSet()
    }
}
