package eq

import java.nio.ByteBuffer

/** One 8-byte EQ band: q, type, frequency, gain. */
fun ByteBuffer.append(q: Int, type: Int, freq: Int, gain: Float): ByteBuffer =
    put(q.toByte()).put(type.toByte()).putShort(freq.toShort()).putFloat(gain)
