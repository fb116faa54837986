/*
 * Empty reply to a multi-connection mode set command, always built with id 0.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

class MultiConnModeSetResponse : BaseDeviceResponse(0)
