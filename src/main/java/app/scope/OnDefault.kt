/*
 * Suspends the caller while the block runs on Dispatchers.Default.
 */
package app.scope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun onDefault(block: suspend () -> Unit) {
    withContext(Dispatchers.Default) {
        block()
    }
}
