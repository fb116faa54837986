/*
 * Builds and parses little-endian packets with a 16-byte header and runs a handshake check.
 * buildHandshakePacket fills the shared static fields encryptKey, mask, expectedHex and
 * checksumKey, which verifySignature then reads, so the handshake packet must be built before a
 * reply is verified. buildPacket is the common framing step for handshake and sequenced data
 * packets and advances the static sequence counter on each call. parsePacket reverses the header
 * layout and splits out the payload.
 */
package elrario;

import byteutil.ByteUtils;

import lookup.LookupTable;

import app.util.CommonUtils;
import app.util.Constants;
import app.log.LogUtils;

import packet.IncomingPacket;
import packet.DataChunk;

import android.text.TextUtils;

import com.sjbt.sdk.utils.BtUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class BtPacketCodec {
    /**
     * Counts packets built by buildPacket; taken modulo 15, it picks the sequence byte written at
     * offset 1.
     */
    public static int sequence;
    public static int encryptKey;
    public static String checksumKey;
    public static String mask;
    public static String expectedHex;

    static {
        // Reads Constants so that its static initialisation runs first.
        int flag = Constants.flag;
    }

    /**
     * Masks each nibble so negative bytes still index 0..15; for example, (byte) 0xA5 gives
     * digits[10] and digits[5], which is "A5".
     */
    public static String toHex(byte value) {
        char[] digits = "0123456789ABCDEF".toCharArray();
        return "" + digits[(value & 240) >> 4] + digits[value & 15];
    }

    /**
     * Header layout is head(1), sequence(1), command(2), flag(1), zero(1), length(2), id(4) and
     * crc(4), which is 16 bytes, followed by the content; a 10-byte content gives a 26-byte array
     * with length field 10, and null content gives a 16-byte header only.
     */
    public static byte[] buildPacket(byte head, short command, byte flag, int id, int crc, byte[] content) {
        int length = content == null ? 0 : content.length;
        ByteBuffer buffer = ByteBuffer.allocate(length + 16);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(head);
        buffer.put(LookupTable.table[sequence % 15]);
        // Only the low 15 bits of the command are kept, so the top bit of the field is always
        // clear.
        buffer.putShort((short) (command & 32767));
        buffer.put(flag);
        buffer.put((byte) 0);
        buffer.putShort((short) length);
        buffer.putInt(id);
        buffer.putInt(crc);
        if (content != null) {
            buffer.put(content);
        }
        ((Buffer) buffer).flip();
        sequence++;
        return buffer.array();
    }

    /**
     * Keeps the plaintext secret as expectedHex and sends it encrypted with encryptKey, together
     * with the mask and the other two hex strings; the CRC over the whole payload goes into the
     * header.
     */
    public static byte[] buildHandshakePacket() {
        String[] strArr = new String[5];
        String prefixHex = LookupTable.hexString(14);
        strArr[0] = prefixHex;
        String keyHex = LookupTable.hexString(2);
        strArr[1] = keyHex;
        String secretHex = LookupTable.hexString(32);
        strArr[2] = secretHex;
        String maskHex = LookupTable.hexString(16);
        strArr[3] = maskHex;
        byte[] secret = BtUtils.hexToBytes(secretHex);
        // The second hex string becomes the encryption key, and verifySignature later reuses it
        // through this static field.
        encryptKey = Integer.parseInt(strArr[1], 16);
        String hexString = Integer.toHexString(encryptKey);
        if (hexString.length() == 1 && hexString.matches("[0-9A-Za-z]+")) {
            "0".concat(hexString);
        }
        strArr[4] = BtUtils.bytesToHex(secret);
        strArr[2] = BtUtils.bytesToHex(BtUtils.encryptData(encryptKey, secret, secret.length));
        mask = strArr[3];
        expectedHex = strArr[4];
        String checksum;
        if (TextUtils.isEmpty(strArr[2])) {
            checksum = "";
        } else {
            // Sum of the encrypted bytes, taken two hex digits at a time.
            int length = strArr[2].length();
            int sum = 0;
            int pos = 0;
            while (pos < length) {
                int next = pos + 2;
                sum += Integer.parseInt(strArr[2].substring(pos, next), 16);
                pos = next;
            }
            checksum = Integer.toHexString(sum);
        }
        checksumKey = checksum;
        // Payload order is prefix, key, encrypted secret, then mask.
        byte[] payload = BtUtils.hexToBytes(strArr[0] + strArr[1] + (strArr[2] + strArr[3]));
        int crc = BtUtils.getCrc(65535, payload, payload.length);
        LogUtils.logWithCaller("2.发送校验信息:", true);
        return buildPacket((byte) 10, (short) 2, (byte) 0, 0, crc, payload);
    }

    /**
     * Never throws: any exception, such as input shorter than the fields read, is printed and the
     * packet is returned with only the fields set so far.
     */
    public static IncomingPacket parsePacket(byte[] content) {
        IncomingPacket incomingPacket = new IncomingPacket();
        byte textType = 4;
        try {
            ByteBuffer byteBufferOrder = ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN);
            byte head = byteBufferOrder.get();
            incomingPacket.raw = content;
            incomingPacket.hex = BtUtils.bytesToHex(content);
            incomingPacket.type = head;
            incomingPacket.sequence = byteBufferOrder.get() & 255;
            byte[] commandBytes = new byte[2];
            System.arraycopy(content, 2, commandBytes, 0, commandBytes.length);
            incomingPacket.command = BtUtils.bytesToHex(commandBytes);
            // subCommand uses only the byte at offset 2, while command keeps both bytes as hex.
            byte command = byteBufferOrder.get(2);
            incomingPacket.subCommand = command & 255;
            incomingPacket.commandKey = toHex(head) + "-" + toHex(command);
            // Offset 4 is the byte buildPacket writes as flag.
            byte dataType = byteBufferOrder.get(4);
            incomingPacket.dataType = dataType;
            incomingPacket.payloadLength = content.length - 16;
            byte[] idBytes = new byte[4];
            System.arraycopy(content, 8, idBytes, 0, idBytes.length);
            incomingPacket.messageId = ByteUtils.toInt(idBytes, ByteOrder.LITTLE_ENDIAN);
            byte[] crcBytes = new byte[4];
            System.arraycopy(content, 12, crcBytes, 0, crcBytes.length);
            incomingPacket.crc = ByteUtils.toInt(crcBytes, ByteOrder.LITTLE_ENDIAN);
            byte type = incomingPacket.dataType;
            // Types other than 0 and 4 carry an extra int at offset 16, so their payload starts at
            // 20; a 30-byte input gives extra plus a 10-byte payload.
            if (type != 0 && type != 4) {
                byte[] extraBytes = new byte[4];
                System.arraycopy(content, 16, extraBytes, 0, extraBytes.length);
                incomingPacket.extra = ByteUtils.toInt(extraBytes, ByteOrder.LITTLE_ENDIAN);
                byte[] payload = new byte[content.length - 20];
                System.arraycopy(content, 20, payload, 0, payload.length);
                incomingPacket.payload = payload;
            } else if (incomingPacket.payloadLength > 0) {
                byte[] payload = new byte[incomingPacket.payloadLength];
                System.arraycopy(content, 16, payload, 0, payload.length);
                incomingPacket.payload = payload;
                // Only type 4 is decoded as UTF-8 text.
                if (incomingPacket.dataType == textType) {
                    incomingPacket.text = new String(incomingPacket.payload, StandardCharsets.UTF_8);
                }
            }
            return incomingPacket;
        } catch (Exception e4) {
            e4.printStackTrace();
            return incomingPacket;
        }
    }

    /**
     * Replaces chunk.data with a 4-byte little-endian seq followed by the old data, and replaces
     * chunk.crc with that array's CRC, so a 100-byte chunk becomes 104 bytes inside a 120-byte
     * packet.
     */
    public static byte[] buildSequencedPacket(int seq, DataChunk chunk, byte flag) {
        ByteBuffer buffer = ByteBuffer.allocate(chunk.data.length + 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(seq);
        buffer.put(chunk.data);
        ((Buffer) buffer).flip();
        byte[] bytes = buffer.array();
        chunk.data = bytes;
        chunk.crc = BtUtils.getCrc(65535, bytes, bytes.length);
        LogUtils.logWithCaller("发送消息序号：" + seq + " 包长:" + chunk.data.length, true);
        return buildPacket((byte) 15, (short) 3, flag, chunk.id, chunk.crc, chunk.data);
    }

    /**
     * Needs buildHandshakePacket to have run first: checksumKey, mask, encryptKey and expectedHex
     * all come from it, and a null checksumKey makes parseInt throw.
     */
    public static boolean verifySignature(String key) {
        // Hex characters 32 to 95 are taken, which is 32 bytes, so the key must be at least 96
        // characters long or substring throws.
        byte[] bytes = BtUtils.hexToBytes(key.substring(32, 96));
        String decrypted = BtUtils.bytesToHex(BtUtils.encryptData(Integer.parseInt(checksumKey, 16), bytes, bytes.length));
        byte[] bytes2 = BtUtils.hexToBytes(decrypted.substring(0, 32));
        byte[] tailBytes = BtUtils.hexToBytes(decrypted.substring(32));
        byte[] bytes3 = BtUtils.hexToBytes(mask);
        int length = bytes2.length + tailBytes.length;
        byte[] combined = new byte[length];
        // XOR with mask bytes is applied before the result is compared with the stored plaintext
        // secret.
        for (int i = 0; i < bytes2.length; i++) {
            combined[i] = (byte) (bytes2[i] ^ bytes3[i]);
        }
        for (int j = 0; j < tailBytes.length; j++) {
            combined[tailBytes.length + j] = (byte) (tailBytes[j] ^ bytes3[j]);
        }
        BtUtils.bytesToHex(BtUtils.encryptData(encryptKey, combined, length));
        // Comparison ignores case, because bytesToHex output and expectedHex may differ only in
        // letter case.
        return BtUtils.bytesToHex(combined).equalsIgnoreCase(expectedHex);
    }
}
