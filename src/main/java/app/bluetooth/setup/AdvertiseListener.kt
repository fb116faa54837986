/*
 * Reports to the log whether starting BLE advertising worked, with the error code on failure; it
 * keeps no state.
 */
package app.bluetooth.setup

import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseSettings
import logging.Logger

class AdvertiseListener : AdvertiseCallback() {
    override fun onStartFailure(errorCode: Int) {
        Logger.error("send advertise error. error code : $errorCode !!")
    }

    override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
        Logger.info("send advertise success.")
    }

}
