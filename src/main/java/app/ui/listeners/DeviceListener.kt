package app.ui.listeners

import app.session.SessionStateHandler

/**
 * Callbacks for a device handler appearing or going away.
 */
interface DeviceListener {
    fun onDeviceFound(device: SessionStateHandler)
    fun onDeviceLost(device: SessionStateHandler)
}
