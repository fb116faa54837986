package app.bluetooth.protocol

/**
 * The product kind; each SupportedDevices entry names one.
 */
enum class DeviceType {
    Earphone,       // 耳机
    Sound,          // 音箱
    ChargingEarphone,   // 充电仓+耳机
    ChargingCompartment // 充电仓
}
