/*
 * Marks a reply carrying the shared ANC payload of mode, level and power-on bytes.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class ANCGetResponse : BaseANCGetResponse()
