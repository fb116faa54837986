/*
 * Tracks whether a default network is up as a StateFlow that NetworkCallback sets and logChanges
 * writes to the log.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger

/**
 * The default network's state, kept by the callback NetworkInitializer registers.
 */
object NetworkHelper {
    var connectivityManager: ConnectivityManager? = null

    /**
     * Starts false until onAvailable first fires; a StateFlow drops repeats of an equal value, so
     * collectors see only changes.
     */
    val available = MutableStateFlow(false)

    class NetworkCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            available.value = true
        }

        override fun onLost(network: Network) {
            available.value = false
        }
    }

    /**
     * This never returns normally: collecting a StateFlow suspends until the calling coroutine is
     * cancelled.
     */
    suspend fun logChanges() {
        available.collect { Logger.info("network available: $it") }
    }
}
