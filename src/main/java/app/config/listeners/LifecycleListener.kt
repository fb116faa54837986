package app.config.listeners

import app.session.LifecycleStateHandler

/**
 * Notified when a lifecycle state starts and when it stops.
 */
interface LifecycleListener {

    fun onStart(state: LifecycleStateHandler)

    fun onStop(state: LifecycleStateHandler)
}
