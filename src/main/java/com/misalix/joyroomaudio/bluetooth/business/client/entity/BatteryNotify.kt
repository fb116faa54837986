/*
 * Gives the battery payload a separate type from BatteryResponse.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class BatteryNotify : BaseBatteryResponse()
