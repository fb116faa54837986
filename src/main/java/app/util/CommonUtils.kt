/*
 * Collects unrelated stateless helpers in a companion object, with no state shared between them
 * and no required call order: argument checks, raw-resource reading, array and list helpers,
 * view-tree searches, Material shape and elevation helpers, and Kotlin-to-Java class mapping.
 * Several helpers call kotlinx.coroutines internals directly to report coroutine exceptions,
 * resume a finished task's continuation and start a coroutine, which is why the file suppresses
 * visibility checks and opts into internal coroutine API. The class itself serves as a file filter
 * and as a Gson object constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.util

import androidx.activity.OnBackPressedDispatcherOwner as BackPressedDispatcherOwner
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import okio.SegmentedByteString as SegmentedBytes
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.DispatchedTask
import com.google.android.material.shape.CornerTreatment as ShapeTreatment
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.platformExceptionHandlers
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.ClassBasedDeclarationContainer as ClassContainer
import kotlin.jvm.internal.ClassBasedDeclarationContainer as ClassHolder
import app.log.ErrorConstructor
import app.log.LogUtils
import app.logfile.FileFilter
import androidx.core.view.ViewCompat
import com.google.android.material.shape.CutCornerTreatment as CutTreatment
import com.google.android.material.shape.MaterialShapeDrawable as ElevatedShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment as RoundedTreatment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.TreeMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/**
 * As a FileFilter it rejects every file, because accept always returns false.
 */
class CommonUtils : FileFilter, ObjectConstructor<Any> {
    override fun accept(pathname: File): Boolean {
        return false
    }
    /**
     * Each call returns a new empty TreeMap, so every constructed map is separate and orders its
     * keys naturally, which needs keys that are mutually Comparable.
     */
    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }

companion object{
    fun isOneOrTwo(at : Int): Boolean {
        return at == 1 || at == 2
    }

    /**
     * Selectors 20 and 30 each have their own list, and every other value, 0 included, gets the
     * same list as 0. Each call builds a new ArrayList, so callers may change it freely.
     */
    fun getIconResources(indev: Byte): ArrayList<Int> {
        return if (indev == 0.toByte()) {
            arrayOf<Int>(
                2131230936,
                2131230944,
                2131230949,
                2131230942
            ).toCollection(ArrayList<Int>())
        } else if (indev == 20.toByte()) {
            arrayOf<Int>(
                2131230937,
                2131230945,
                2131230949,
                2131230942
            ).toCollection(ArrayList<Int>())
        } else if (indev == 30.toByte()) {
            arrayOf<Int>(
                2131230935,
                2131230948,
                2131230952,
                2131230940
            ).toCollection(ArrayList<Int>())
        } else {
            arrayOf<Int>(
                2131230936,
                2131230944,
                2131230949,
                2131230942
            ).toCollection(ArrayList<Int>())
        }
    }

    /**
     * Loads the whole raw resource into memory through a 10240-byte copy buffer. `use` closes the
     * stream even when the copy throws, and any IOException reaches the caller.
     */
    @Throws(IOException::class)
    fun readRawResource(ctx: Context, resId: Int): ByteArray = ctx.resources.openRawResource(resId).use { ins ->
        ByteArrayOutputStream().apply { ins.copyTo(this, 10240) }.toByteArray()
    }


    /**
     * Compares `lenght` array slots from startIndex against the list using equals. A size mismatch
     * returns false before the array is touched, and zero with an empty list returns true. For
     * example, results [x, a, b], start 1, length 2 and list [a, b] gives true. The caller must
     * keep startIndex + lenght within the array.
     */
    fun regionEqualsList(results: Array<Any?>, startIndex: Int, lenght: Int, matchedIndices: List<*>): Boolean {
        if (lenght != matchedIndices.size) {
            return false
        }
        for (i in 0..<lenght) {
            if (results[startIndex + i] != matchedIndices.get(i)) {
                return false
            }
        }
        return true
    }

     /**
      * The view itself is never matched. Each child's findViewById checks that child and its
      * descendants, and the first hit in child order wins. A null or non-group view gives null.
      */
     @JvmStatic
     fun <T : View> findViewByIdRecursive(view: View?, targetId: Int): T? {
        if (view !is ViewGroup) {
            return null
        }
        val viewGroup = view
        val count = viewGroup.childCount
        var index = 0
        while (index < count) {
            val found: T? = viewGroup.getChildAt(index).findViewById<T?>(targetId)
            if (found != null) {
                return found
            }
            index++
        }
        return null
    }

    /**
     * Renders `count` slots from startIndex in list style. A slot holding the collection itself
     * prints as "(this Collection)" so that its own string is not rebuilt recursively. For
     * example, "a" then the collection gives "[a, (this Collection)]", and a count of 0 gives
     * "[]". The capacity count*3+2 is only a starting size.
     */
    fun collectionToString(results: Array<Any?>, startIndex: Int, count: Int, collection: MutableCollection<*>): String {
        val result = StringBuilder(count * 3 + 2)
        result.append("[")
        for (i in 0..<count) {
            if (i > 0) {
                result.append(", ")
            }
            val element = results[startIndex + i]
            if (element === collection) {
                result.append("(this Collection)")
            } else {
                result.append(element)
            }
        }
        return result.append("]").toString()
    }

    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }


    /**
     * Zero passes, and the thrown exception carries no message.
     */
    fun checkNonNegative(index: Int) {
        if (index < 0) {
            throw IllegalArgumentException()
        }
    }

    fun checkNotNull(message: String, reference: Any?) {
        if (reference == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * Type 1 gives a cut treatment, and 0 or any other value gives a rounded one. Each call
     * returns a new instance.
     */
    fun createStrategy(type: Int): ShapeTreatment {
        when (type) {
            0 -> {
                return RoundedTreatment()
            }
            1 -> {
                return CutTreatment()
            }
            else -> {
                return RoundedTreatment()
            }
        }
    }

    fun getJavaClass(className: ClassHolder): Class<*> {
        return className.jClass
    }

    /**
     * The cast to ClassBasedDeclarationContainer exposes jClass. A KClass that does not implement
     * it throws ClassCastException. Primitive classes are swapped by name for their wrappers, for
     * example int becomes Integer and void becomes Void.
     */
    fun getBoxedClass(className: KClass<*>): Class<*>{
        var ca : Class<*> = (className as ClassContainer).jClass
        if (!ca.isPrimitive){
            return ca
        }
        when (ca.getName()) {
            "double" -> ca = Double::class.javaObjectType
            "int" -> ca = Int::class.javaObjectType
            "byte" -> ca = Byte::class.javaObjectType
            "char" -> ca = Char::class.javaObjectType
            "long" -> ca = Long::class.javaObjectType
            "void" -> ca = Void::class.java
            "boolean" -> ca = Boolean::class.javaObjectType
            "float" -> ca = Float::class.javaObjectType
            "short" -> ca = Short::class.javaObjectType
        }
        return ca
    }

    /**
     * Offers the exception to every platform handler, then always reports it to the current
     * thread's uncaught-exception handler.
     */
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        for (e in platformExceptionHandlers) {
            try {
                e.handleException(context, exception)
            } catch (t: Throwable) {
                // A handler that throws the same exception passes it on unchanged. Otherwise its
                // failure is wrapped with the original exception attached as suppressed. The loop
                // then continues with the next handler.
                val cause = if ((exception !== t)) RuntimeException("Exception while trying to handle coroutine exception", t).also {
                    it.addSuppressed(exception)
                } else exception
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, cause)
            }
        }
        // Attaches the coroutine context for diagnostics. A failure here is swallowed so that the
        // final report still happens.
        try {
            exception.addSuppressed(DiagnosticCoroutineContextException(context))
        }  catch (t: Throwable) {}
        val currentThread = Thread.currentThread()
        currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
    }

    /**
     * Builds the path as the ErrorConstructor root path plus "ota_log", and queues the write only
     * when LogUtils.isAnyEmpty does not report the inputs as empty.
     */
    @JvmStatic
    fun writeOtaLog(content: String?) {
        if (TextUtils.isEmpty(">>>>>>>>bluetooth")) {
            val logPath: String =
                ErrorConstructor.getInstance().rootPath + File.separator + "ota_log"
            if (!LogUtils.isAnyEmpty(content)) {
                LogUtils.logWithCaller(content, false)
                LogUtils.queueLogWrite(
                    logPath,
                    LogUtils.defaultTag,
                    LogUtils.formatMessage(content)
                )
            }
        } else {
            val logPath: String =
                ErrorConstructor.getInstance().rootPath + File.separator + "ota_log"
            if (!LogUtils.isAnyEmpty(">>>>>>>>bluetooth", content)) {
                LogUtils.isAnyEmpty(">>>>>>>>bluetooth", content)
                LogUtils.queueLogWrite(logPath, ">>>>>>>>bluetooth", content)
            }
        }
    }

    /**
     * Reads the task's state once and turns it into a success or failure Result. When the flag is
     * true, the continuation must be a DispatchedContinuation, otherwise the cast throws. Its
     * inner continuation is then resumed directly on this thread inside the coroutine's thread
     * context. When the flag is false, resumeWith is called on the continuation as given.
     */
    internal fun resumeDispatched(task: DispatchedTask<Any?>, continuation: Continuation<Any?>, dispatched: Boolean) {
        val state = task.takeState()
        val exception = task.getExceptionalResult(state)
        val outcome: Result<Any?> = if (exception != null) Result.failure(exception) else Result.success(task.getSuccessfulResult(state))
        if (dispatched) {
            val dc = continuation as DispatchedContinuation<Any?>
            val delegate = dc.continuation
            val context = delegate.context
            // The thread-context elements are installed before resuming so that the resumed code
            // sees them. The finally block puts back the old values even if resumeWith throws.
            val oldValue = updateThreadContext(context, dc.countOrElement)
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) delegate.updateUndispatchedCompletion(context, oldValue) else null
            try {
                delegate.resumeWith(outcome)
            } finally {
                // The context is restored now unless an undispatched completion reports that it
                // will clear the context later.
                if (undispatchedCompletion === null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } else {
            continuation.resumeWith(outcome)
        }
    }

    // Binary search over the segment directory for the segment holding the given offset
    fun findLineIndex(table: SegmentedBytes, offset: Int): Int {
        // Each directory entry holds a segment's cumulative end offset, so the search looks for
        // offset + 1. For example, with directory [4, 10] and offset 4, the value is 5, the search
        // ends with low at 1, and segment 1 covers offsets 4 to 9.
        val value = offset + 1
        val directory = table.directory
        var low = 0
        var high = table.segments.size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midValue = directory[mid]
            when {
                midValue < value -> low = mid + 1
                midValue > value -> high = mid - 1
                else -> return mid
            }
        }
        // Because low is never negative, the index is always negative here, and inv() turns it
        // back into low. That is the first segment whose end is past the offset.
        val index = -low - 1
        if (index < 0) {
            return index.inv()
        }
        return index
    }

    /**
     * Stores the owner as a view tag under a fixed id, so it can only be read back with that same
     * id.
     */
    fun setBackPressedOwner(view: View, onBackPressedDispatcherOwner: BackPressedDispatcherOwner) {
        view.setTag(2131296870, onBackPressedDispatcherOwner)
    }

    fun updateShadowElevation(view: View) {
        val background = view.background
        if (background is ElevatedShapeDrawable) {
            updateElevation(view, background)
        }
    }

    /**
     * Only views whose Material drawable has the elevation overlay enabled are touched. The method
     * sums ViewCompat elevation over every ancestor that is a View and stops at the first parent
     * that is not. For example, parents at 2f and 4f give 6f.
     */
    fun updateElevation(view: View, fd: ElevatedShapeDrawable) {
        if (fd.isElevationOverlayEnabled) {
            var elevation = 0.0f
            var parent = view.parent
            while (parent is View) {
                val parentView = parent as View
                val parentElevation = ViewCompat.getElevation(parentView)
                elevation += parentElevation
                parent = parentView.parent
            }
            // The property is written only when the sum differs from the stored value.
            if (fd.parentAbsoluteElevation != elevation) {
                fd.parentAbsoluteElevation = elevation
            }
        }
    }

    /**
     * Creates the coroutine with the receiver, wraps it with the interceptor from the completion's
     * context, and resumes it cancellably with Unit.
     */
    fun startCoroutineSafely(
        function: suspend Any.() -> Any?,
        receiver: Any,
        completion: Continuation<Any?>
    ) {
        try {
            val completed = function.createCoroutineUnintercepted(receiver, completion)
            val retValue: Any = Unit
            completed.intercepted().resumeCancellableWith(Result.success(Unit), null)
        } catch (exception: Throwable) {
            // Completion is told about the failure before the exception is rethrown to the caller.
            completion.resumeWith(Result.failure(exception))
            throw exception
        }
    }

}
}
