/*
 * Enumerates device connection stages, from connecting to fully connected or disconnected.
 */
package app.bluetooth.protocol

/** 设备连接状态 */
enum class ConnectionState {
    Connecting,
    PhysicalConnected,
    Connected,
    DisConnected
}
