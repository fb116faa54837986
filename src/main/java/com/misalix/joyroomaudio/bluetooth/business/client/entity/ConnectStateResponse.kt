/*
 * Reuses the left and right connection flags with no added fields.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class ConnectStateResponse : BaseConnectStateResponse()
