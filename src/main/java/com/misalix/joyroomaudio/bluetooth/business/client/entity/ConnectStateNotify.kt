/*
 * Gives the connection payload a separate type from ConnectStateResponse.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class ConnectStateNotify : BaseConnectStateResponse()
