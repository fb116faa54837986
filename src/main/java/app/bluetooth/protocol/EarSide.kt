/*
 * Enumerates which earpiece side is linked: none, left, right or all.
 */
package app.bluetooth.protocol

enum class EarSide {
    Disconnected,
    Left,
    Right,
    All
}
