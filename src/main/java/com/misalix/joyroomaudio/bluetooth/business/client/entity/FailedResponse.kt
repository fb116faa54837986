/*
 * Reports a failed request with one of four reasons; as a data class, equality uses only reason,
 * not header fields.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

data class FailedResponse(
    val reason: Reason
): BaseDeviceResponse() {
    enum class Reason {
        TimeOut, ResponseCodeError, ResponseFormatError, ResponseCheckError
    }
}
