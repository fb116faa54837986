/*
 * Holds the command id that the preset, defaults and device tables share as their key.
 */
package app.bluetooth.protocol

import app.log.LogUtils

object CommandIds {
    val eqCommandId = LogUtils.bytesToInt(2, byteArrayOf(0x01, 0x01))
}
