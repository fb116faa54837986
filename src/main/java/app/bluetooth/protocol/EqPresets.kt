/*
 * Exposes the preset table keyed by eqCommandId.
 */
package app.bluetooth.protocol

import com.misalix.joyroomaudio.bluetooth.business.client.entity.common.EQInfo

object EqPresets {
    /**
     * Each EQInfo gets the preset's first byte and its complete array, listed in presetOne,
     * presetTwo, presetThree order.
     */
    val eqPresets: HashMap<Int, List<EQInfo>> = hashMapOf(
        CommandIds.eqCommandId to arrayListOf(
            EQInfo(
                EqPresetData.presetOne[0],
                EqPresetData.presetOne
            ),
            EQInfo(
                EqPresetData.presetTwo[0],
                EqPresetData.presetTwo
            ),
            EQInfo(
                EqPresetData.presetThree[0],
                EqPresetData.presetThree
            )
        )
    )
}
