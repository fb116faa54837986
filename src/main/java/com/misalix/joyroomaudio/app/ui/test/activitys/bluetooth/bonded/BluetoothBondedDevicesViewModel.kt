/*
 * Supplies list items as a cold flow built from loadDataBlock, so each collection runs that block
 * again.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.bluetooth.bonded

import com.misalix.joyroomaudio.widget.mvvm.viewmodel.BaseListViewModel
import bonded.loadDataBlock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BluetoothBondedDevicesViewModel: BaseListViewModel<Pair<String, String>>() {

    override fun itemFlow(): Flow<Pair<String, String>> {
        return flow(loadDataBlock)
    }
}
