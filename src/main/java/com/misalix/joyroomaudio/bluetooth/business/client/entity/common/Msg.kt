package com.misalix.joyroomaudio.bluetooth.business.client.entity.common

/**
 * 通信数据
 */
class Msg(
    val type: Int,
    val command: ByteArray,
    /**
     * 序列号
     */
    val sequence: Int
)
