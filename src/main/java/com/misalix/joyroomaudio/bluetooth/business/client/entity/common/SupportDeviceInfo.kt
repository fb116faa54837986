/*
 * Describes one device model a product supports: its number, transport, device type and color ids,
 * plus fixed productName and chip strings that every instance shares. Equality and hashing cover
 * all six properties, in the same order, so objects that are equal also hash alike.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity.common

import app.bluetooth.protocol.DeviceType
import app.bluetooth.protocol.TransportType

/**
 * 产品支持的设备信息
 */
class SupportDeviceInfo(
    /**
     * 设备编号
     */
    val deviceNumber: Int,
    /**
     * 连接类型
     */
    val connectType: TransportType,
    /**
     * 设备种类
     */
    val deviceType: DeviceType,
    /**
     * 颜色
     */
    val deviceColorIds: List<String>
) {

    /**
     * 产品型号
     */
    val productName: String = "EXAMPLE E1"

    /**
     * 芯片
     */
    val chip: String = "HuiLian"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportDeviceInfo) return false

        if (deviceNumber != other.deviceNumber) return false
        if (connectType != other.connectType) return false
        // productName and chip are constants set in the class body, so these two checks always
        // pass between instances.
        if (productName != other.productName) return false
        if (chip != other.chip) return false
        if (deviceType != other.deviceType) return false
        // List equality compares the color ids element by element, in order.
        if (deviceColorIds != other.deviceColorIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceNumber.hashCode()
        result = 31 * result + connectType.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + chip.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + deviceColorIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "SupportDeviceInfo(deviceNumber=$deviceNumber, connectType=$connectType, productName=$productName, chip=$chip, deviceType=$deviceType, deviceColorIds=$deviceColorIds)"
    }
}
