package packet

/**
 * One frame from the device as BtPacketCodec.parsePacket reads it: [type] is the first header
 * byte, [command] the two command bytes as hex (0x8001 gives "0180"), [subCommand] their low byte.
 */
class IncomingPacket {
    @JvmField var raw: ByteArray? = null
    @JvmField var hex: String? = null
    @JvmField var type: Byte = 0
    @JvmField var sequence = 0
    @JvmField var command: String? = null
    @JvmField var subCommand = 0
    @JvmField var commandKey: String? = null
    @JvmField var dataType: Byte = 0
    @JvmField var payloadLength = 0
    @JvmField var messageId = 0
    @JvmField var crc = 0
    @JvmField var extra = 0
    @JvmField var payload: ByteArray? = null
    @JvmField var text: String? = null
}
