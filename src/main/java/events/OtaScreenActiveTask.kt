package events

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Records whether the firmware update screen is open ([active]).
 */
class OtaScreenActiveTask(private val value: Boolean, completion: Continuation<*>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        active = value
    }

    companion object {
        @Volatile
        @JvmStatic
        var active = false
    }
}
