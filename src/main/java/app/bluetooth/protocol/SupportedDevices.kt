/*
 * Declares the supported device table and decodes device-information packets. parseDeviceInfo
 * accepts only command 0xFF with exactly 13 bytes and splits them into mac, device number,
 * firmware version and marker slices. It fills params only when the marker matches.
 */
package app.bluetooth.protocol

import com.misalix.joyroomaudio.bluetooth.business.client.entity.common.SupportDeviceInfo

object SupportedDevices {
    /**
     * Holds a single entry keyed by eqCommandId, with BT transport, the earphone type and two
     * string entries.
     */
    val supportedDevices: HashMap<Int, SupportDeviceInfo> = hashMapOf(
        CommandIds.eqCommandId to SupportDeviceInfo(
            CommandIds.eqCommandId,
            TransportType.BT,
            DeviceType.Earphone,
            arrayListOf(
                "DeviceColor-257-1",
                "DeviceColor-257-2"
            )
        )
    )

    /**
     * @param commandId         命令id
     * @param bytes             包数据
     * @param params            解析结果写入：
     *      "mac"                 mac地址
     *      "deviceNumber"        机型id
     *      "firmwareVersion"     固件版本
     *      "jr"                  校验字节（0x4A, 0x52）
     * @return 是否为有效的设备信息包
     */
    fun parseDeviceInfo(commandId: Int, bytes: ByteArray, params: HashMap<String, ByteArray>): Boolean {
        // Layout: bytes 0–5 are the mac, 6–7 the device number, 8–10 the firmware version and
        // 11–12 the marker.
        if (commandId != 0xFF || bytes.size != 13) {
            return false
        }
        val mac = ByteArray(6)
        System.arraycopy(bytes, 0, mac, 0, 6)
        val deviceNumber = ByteArray(2)
        System.arraycopy(bytes, 6, deviceNumber, 0, 2)
        val firmwareVersion = ByteArray(3)
        System.arraycopy(bytes, 8, firmwareVersion, 0, 3)
        val jr = ByteArray(2)
        System.arraycopy(bytes, 11, jr, 0, 2)
        // On a marker mismatch params stays untouched, so callers only ever see complete results.
        if (jr[0] != (0x4A).toByte() || jr[1] != (0x52).toByte()) {
            return false
        }
        params["mac"] = mac
        params["deviceNumber"] = deviceNumber
        params["firmwareVersion"] = firmwareVersion
        params["jr"] = jr
        return true
    }
}
