/*
 * Waits 200 ms, then prepares the owner's transfer for one firmware file and sends it a one-byte
 * command frame. Before that it attaches a fresh OtaTransferCallback and clears the class-level
 * transferring flag. If the file is null or absent, it reports failure 401 instead. If the owner
 * has no transfer, nothing happens.
 */
package app.firmware.ota

import bt.ota.OtaTransfer
import elrario.BtPacketCodec
import com.sjbt.sdk.utils.BtUtils
import kotlinx.coroutines.delay
import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ConnectSuccessTask(private val owner: OTAHuiLian, private val file: File?) {
    suspend fun run() {
        delay(200)
        val transfer = owner.transfer
        if (transfer != null) {
            val callback = OtaTransferCallback(owner)
            OtaTransfer.transferring = false
            transfer.listener = callback
            if (file != null && file.exists()) {
                transfer.binFile = file
                transfer.arrayList = ArrayList<File>().apply { add(file) }
                transfer.aborted = false
                // command packet carrying a single little-endian byte of value 1
                val buffer = ByteBuffer.allocate(1)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                buffer.put(1.toByte())
                (buffer as Buffer).flip()
                val bytes = buffer.array()
                transfer.sendFrame(
                    BtPacketCodec.buildPacket(
                        15.toByte(),
                        1.toShort(),
                        0.toByte(),
                        0,
                        BtUtils.getCrc(65535, bytes, bytes.size),
                        bytes
                    )
                )
            } else {
                // This listener is the callback set just above, so the failure emits state 2 and
                // disconnects SPP.
                transfer.listener.onTransferFail("file not exist", 401)
            }
        }
    }
}
