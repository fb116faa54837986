/*
 * Assembles outgoing packets. Both builders write two bytes of the command id at indices 2–3 and
 * two bytes of a random number at 9–10. buildRequest starts from the 21-byte template, while
 * buildFrame adds the payload, a 2, 7 trailer and a checksum.
 */
package app.bluetooth.protocol

import util.ByteUtils

/**
 * 协议包构建
 */
object PacketBuilder {

    val template = byteArrayOf(
        3, 1, 0, 0, 2, 2, 17, 3, 3, 0, 0, 3, 4, 0, 0, 2, 5, 0, 2, 7, 0
    )

    /**
     * 构建请求包：复制模板，写入命令 id（下标 2、3）与 2 字节随机数（下标 9、10）
     */
    fun buildRequest(commandId: Int): ByteArray {
        // Copies so that the shared template keeps its original bytes.
        val data = template.copyOf()
        val cmdBytes = ByteUtils.intToBytes(commandId)
        data[2] = cmdBytes[0]
        data[3] = cmdBytes[1]
        // Math.random() lies in [0,1), so num ranges from 100 to 65534.
        val num = (Math.random() * 65435).toInt() + 100
        val numBytes = ByteUtils.intToBytes(num)
        data[9] = numBytes[0]
        data[10] = numBytes[1]
        return data
    }

    /**
     * 构建带数据的包：固定头 + 命令 id + 随机数 + 数据 + 0x02 0x07 + 数据和校验（低 8 位）
     */
    fun buildFrame(commandId: Int, dataPayload: ByteArray): ByteArray {
        // Length is 20 header bytes plus the payload plus 3 trailer bytes, so a 4-byte payload
        // gives 27.
        val data = ByteArray(20 + 3 + dataPayload.size)
        data[0] = 3
        data[1] = 1
        val cmdBytes = ByteUtils.intToBytes(commandId)
        data[2] = cmdBytes[0]
        data[3] = cmdBytes[1]
        data[4] = 2
        data[5] = 2
        data[6] = 17
        data[7] = 3
        data[8] = 3
        val num = (Math.random() * 65435).toInt() + 100
        val numBytes = ByteUtils.intToBytes(num)
        data[9] = numBytes[0]
        data[10] = numBytes[1]
        data[11] = 3
        data[12] = 4
        data[13] = 0
        data[14] = 0
        data[15] = 2
        data[16] = 5
        data[17] = dataPayload.size.toByte()
        data[18] = (dataPayload.size + 1).toByte()
        data[19] = 6
        var i = 20
        for (b in dataPayload) data[i++] = b
        data[i++] = 2
        data[i] = 7
        var sum = 0
        // The signed byte sum is masked to 8 bits: payload 0x7F, 0x02 sums to 129 and is stored as
        // 0x81.
        for (b in dataPayload) sum += b.toInt()
        data[i + 1] = (sum and 0xFF).toByte()
        return data
    }
}
