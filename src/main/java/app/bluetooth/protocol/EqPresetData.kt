/*
 * Builds three fixed EQ preset byte arrays once, when the object is first used. Each 113-byte
 * little-endian buffer gets a one-byte value, a short and a float. Thirteen calls to the eq
 * package's append follow, then two single bytes, and array() returns the whole buffer.
 */
package app.bluetooth.protocol

import eq.append
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 三套预置 EQ 数据
 */
object EqPresetData {
    /**
     * The first byte is 0 here and 20 and 30 in the other presets. EqPresets reads it back as the
     * first argument of each EQInfo.
     */
    val presetOne: ByteArray = ByteBuffer.allocate(113).order(ByteOrder.LITTLE_ENDIAN)
        .put(0).putShort(20).putFloat(-12f)
        .append(16, 0, 23, -12f)
        .append(16, 0, 21, -12f)
        .append(16, 0, 22, -8f)
        .append(16, 1, 218, -3.8f)
        .append(24, 1, 580, -3.8f)
        .append(12, 1, 60, 1.6f)
        .append(20, 1, 1250, -8f)
        .append(16, 2, 1650, -2f)
        .append(32, 1, 4200, -3.5f)
        .append(40, 1, 6300, 3.8f)
        .append(20, 1, 10000, 0f)
        .append(15, 1, 12000, 8f)
        .append(16, 2, 16000, 0f)
        .put(0x0F).put(1)
        .array()

    val presetTwo: ByteArray = ByteBuffer.allocate(113).order(ByteOrder.LITTLE_ENDIAN)
        .put(20).putShort(20).putFloat(0f)
        .append(16, 0, 230, 2.5f)
        .append(16, 1, 21, 0f)
        .append(16, 1, 22, -5f)
        .append(16, 1, 380, -4.5f)
        .append(20, 1, 580, -3.3f)
        .append(16, 1, 60, 0.8f)
        .append(16, 1, 1000, -5f)
        .append(12, 1, 1850, -4.4f)
        .append(12, 1, 4200, -4.2f)
        .append(16, 1, 6300, -3.5f)
        .append(20, 1, 10000, -3.4f)
        .append(12, 1, 12000, -1.8f)
        .append(16, 2, 16000, 1.7f)
        .put(0x14).put(1)
        .array()

    /**
     * array() returns the full backing array, so unwritten bytes stay zero. Writing past 113 bytes
     * throws BufferOverflowException during initialization.
     */
    val presetThree: ByteArray = ByteBuffer.allocate(113).order(ByteOrder.LITTLE_ENDIAN)
        .put(30).putShort(20).putFloat(-12f)
        .append(16, 0, 50, -0.4f)
        .append(15, 1, 75, 0.8f)
        .append(15, 1, 180, -2.0f)
        .append(20, 1, 420, -2.5f)
        .append(12, 1, 600, 0.0f)
        .append(15, 1, 1000, 2.0f)
        .append(20, 1, 2000, 1.0f)
        .append(20, 1, 3000, -3.5f)
        .append(20, 1, 6000, -1.0f)
        .append(24, 1, 8000, 0.0f)
        .append(20, 1, 10000, 0.0f)
        .append(15, 1, 8000, -2.0f)
        .append(20, 2, 16000, 0.0f)
        .put(0x0F).put(1)
        .array()
}
