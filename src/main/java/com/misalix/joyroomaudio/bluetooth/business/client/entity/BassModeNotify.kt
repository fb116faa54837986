/*
 * Gives the bass flag payload a type separate from the get reply.
 */
package com.misalix.joyroomaudio.bluetooth.business.client.entity

internal class BassModeNotify : BaseBassModeGetResponse()
