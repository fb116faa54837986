/*
 * Turns a raw button configuration payload into a ButtonConfigGetResponse, or into a logged
 * FailedResponse when the length is wrong. Each gesture's allowed functions are read as a two-byte
 * bitmask through decodeFuncIds, and each gesture's current choice is read as a single byte.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity.factory

import com.misalix.joyroomaudio.bluetooth.business.client.entity.BaseDeviceResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ButtonConfigGetResponse
import com.misalix.joyroomaudio.bluetooth.business.client.entity.FailedResponse
import kotlin.experimental.and
import logging.Logger

internal object ResponseFactory {

    fun parseButtonConfigResponse(payload: ByteArray?): BaseDeviceResponse {
        // A null payload gives a null size, which is not 48, so null and wrong-length inputs both
        // take the failure branch.
        return if (payload?.size != 48) {
            Logger.e(buildIllegalPayloadMessage("BTN_CONFIG_APP_GET", payload))
            FailedResponse(FailedResponse.Reason.ResponseFormatError)
        } else {
            // Layout: left bitmasks start at 0, 3, 6 and 9; left current bytes sit at 18 to 21;
            // right bitmasks start at 24, 27, 30 and 33; right current bytes sit at 42 to 45. The
            // highest index read is 45, inside the 48 bytes.
            ButtonConfigGetResponse().apply {
                this.payload = ButtonConfigGetResponse.Payload(
                    leftClickList = decodeFuncIds(0, payload),
                    leftDoubleClickList = decodeFuncIds(3, payload),
                    leftTripleClickList = decodeFuncIds(6, payload),
                    leftLongClickList = decodeFuncIds(9, payload),
                    leftClick = payload[18],
                    leftDoubleClick = payload[19],
                    leftTripleClick = payload[20],
                    leftLongClick = payload[21],
                    rightClickList = decodeFuncIds(24, payload),
                    rightDoubleClickList = decodeFuncIds(27, payload),
                    rightTripleClickList = decodeFuncIds(30, payload),
                    rightLongClickList = decodeFuncIds(33, payload),
                    rightClick = payload[42],
                    rightDoubleClick = payload[43],
                    rightTripleClick = payload[44],
                    rightLongClick = payload[45]
                )
            }
        }
    }

    fun buildIllegalPayloadMessage(command: String, payload: ByteArray?): String {
        // contentToString prints "null" for a null payload.
        return "$command payload illegal. payload: ${payload.contentToString()}"
    }

    /**
     * Bit i of payload[offset] adds id i + 1 (1 to 8), and bits 0 to 3 of payload[offset + 1] add
     * ids 9 to 12, in ascending order. For example, bytes 0x05 and 0x02 give [1, 3, 10]. offset +
     * 1 must be in bounds.
     */
    fun decodeFuncIds(offset: Int, payload: ByteArray): ArrayList<Byte> {

        val colors = ArrayList<Byte>()

        val byte1 = payload[offset].toInt() and 0xFF
        // LSB(Least Significant Bit)
        // 是最不重要位但不表示此位不重要
        if (payload[offset] and 0x01 == 0x01.toByte()) colors.add(1)
        if ((byte1 shr 1) and 0x01 == 0x01) colors.add(2)
        if ((byte1 shr 2) and 0x01 == 0x01) colors.add(3)
        if ((byte1 shr 3) and 0x01 == 0x01) colors.add(4)
        if ((byte1 shr 4) and 0x01 == 0x01) colors.add(5)
        if ((byte1 shr 5) and 0x01 == 0x01) colors.add(6)
        if ((byte1 shr 6) and 0x01 == 0x01) colors.add(7)
        if ((byte1 shr 7) and 0x01 == 0x01) colors.add(8)

        val byte2 = payload[offset + 1].toInt() and 0xFF
        if (payload[offset + 1] and 0x01 == 0x01.toByte()) colors.add(9)
        if ((byte2 shr 1) and 0x01 == 0x01) colors.add(10)
        if ((byte2 shr 2) and 0x01 == 0x01) colors.add(11)
        if ((byte2 shr 3) and 0x01 == 0x01) colors.add(12)

        return colors
    }

}
