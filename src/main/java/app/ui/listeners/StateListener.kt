package app.ui.listeners

import app.session.SessionEventHandler

/**
 * Callbacks for a session becoming connected or disconnected.
 */
interface StateListener {
    fun onConnected(session: SessionEventHandler)
    fun onDisconnected(session: SessionEventHandler)
}
