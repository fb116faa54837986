/*
 * Supplies the baseline function table that FuncConfig.initFuncList falls back on.
 */
package app.bluetooth.protocol

import app.log.LogUtils

/** 功能列表默认配置（按机型/固件版本） */
object FuncDefaults {
    /**
     * One command key maps to one firmware-version key from LogUtils.bytesToInt, with four flags
     * set to true.
     */
    val defaults: HashMap<Int, LinkedHashMap<Int, HashMap<String, Boolean>>> = hashMapOf(
        CommandIds.eqCommandId to linkedMapOf(
            LogUtils.bytesToInt(3, byteArrayOf(2,0,0)) to hashMapOf(
                "ID_GAME_MODE" to true,
                "ID_BASS_MODE" to true,
                "ID_MULTI_CONN_MODE" to true,
                "ID_FIND_DEVICE" to true
            )
        )
    )
}
