/*
 * Gives the shared ANC payload its own type, distinct from ANCGetResponse.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class ANCNotify : BaseANCGetResponse()
