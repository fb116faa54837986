/*
 * Lists bonded Bluetooth devices as string pairs through the shared list-activity base, which gets
 * its adapter and pull-to-refresh layout from these two overrides.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.bluetooth.bonded

import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseCommonListActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import bonded.BluetoothDeviceAdapter

@Route(path = "/root/bonded")
class BluetoothBondedDevicesActivity: BaseCommonListActivity<Pair<String, String>, BluetoothBondedDevicesViewModel>() {

    override fun createAdapter(): BluetoothDeviceAdapter {
        return BluetoothDeviceAdapter(0).also {
            // Registers both side views as child-click targets so the adapter reports taps on them
            // apart from whole-row clicks.
            for (id in intArrayOf(R.id.view_left, R.id.view_right)) {
                it.addChildClickViewIds(id)
            }
        }
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return viewBinding.smartRefresh
    }
}
