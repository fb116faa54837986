/*
 * Carries only the shared header fields, with no payload.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class BassModeSetResponse : BaseDeviceResponse()
