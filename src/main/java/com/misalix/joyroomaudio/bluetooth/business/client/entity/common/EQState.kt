package com.misalix.joyroomaudio.bluetooth.business.client.entity.common

/**
 * 均衡器当前状态
 */
data class EQState(
    /**
     * 是否为查询状态返回
     * true：查询状态返回
     * false：设置返回
     */
    val isGet: Boolean,
    /**
     * preset id
     */
    val presetId: Byte
)
