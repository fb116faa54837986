package ble.state

/** State of the physical link (SPP socket or GATT), below the business state. */
enum class ConnectionState {
    DisConnected,
    StartConnecting,
    Connected,
    BusinessConnected,
    UnKnowError
}
