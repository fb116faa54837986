package lookup

import com.sjbt.sdk.utils.BtUtils
import java.security.SecureRandom

/**
 * The update frames' sequence bytes (the frame counter modulo 15 picks one) and random hex for the
 * handshake.
 */
object LookupTable {
    @JvmField
    val table = ByteArray(15) { it.toByte() }

    private val random = SecureRandom()

    /** [count] random bytes as hex. */
    @JvmStatic
    fun hexString(count: Int): String = BtUtils.bytesToHex(ByteArray(count).also { random.nextBytes(it) })
}
