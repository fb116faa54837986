/*
 * Enumerates the two failure outcomes of a connection attempt.
 */
package app.bluetooth.protocol

enum class ConnectResult {
    TimeOut,
    Failed
}
