/*
 * Lists the color choices for the current device's type in a two-column grid, with the device's
 * reported color first and marked as pressed. loadData builds UIDeviceColorItem entries from
 * SupportedDevices and DeviceColors and puts them in the view model's colorItems. observeData
 * hands each list to colorAdapter, and since LiveData gives its latest value to a new observer,
 * the list shows whichever of the two runs first. Item taps go to ViewCallbackDispatcher and the
 * commit button to ClickDispatcher.
 */
package com.misalix.joyroomaudio.app.ui.activitys.devicecolor

import adapter.ListItemAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivityDeviceColorBinding
import com.misalix.joyroomaudio.app.ui.entity.devicecolor.UIDeviceColorItem
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity
import ralreno.AlternatingSpacingDecoration
import app.bluetooth.protocol.SupportedDevices
import com.misalix.joyroomaudio.app.ui.entity.devicecolor.DeviceColors
import app.bluetooth.devicemanager.DeviceManager
import app.ui.listeners2.ClickDispatcher
import app.ui.listeners2.ViewCallbackDispatcher
import com.misalix.joyroomaudio.R

@Route(path = "/root/deviceColor")
class DeviceColorActivity : BaseMvvmActivity<ActivityDeviceColorBinding, DeviceColorViewModel>() {

    @Autowired
    @JvmField
    var enterPage: String = ""

    @JvmField
    val colorAdapter = ListItemAdapter(0)

    override fun getLayoutId(): Int {
        return 2
    }

    override fun isStackTracked(): Boolean {
        return true
    }

    override fun getStackKey(): String {
        return "tag_ble_disconnected"
    }

    override fun loadData() {

        viewModel.colorItems.value = buildList {
            val device = DeviceManager.currentDevice
            val currentUniqueCode = device.responseMap.deviceColor.value
            // A device type missing from supportedDevices, or one with no color ids, gives an
            // empty list and so an empty grid.
            val deviceColorIds = SupportedDevices.supportedDevices[device.deviceType]
                ?.deviceColorIds
                ?: listOf()

            // the current color comes first, marked as pressed
            deviceColorIds.firstOrNull { v -> v == currentUniqueCode }
                ?.let {
                    add(
                        UIDeviceColorItem(
                            it,
                            DeviceColors.nameOf(it),
                            DeviceColors.imageOf(it),
                            true
                        )
                    )
                }

            // Every id equal to the current color is skipped, so the pressed item appears once.
            // For example, ids [A, B, C] with current B give B (pressed), then A and C.
            for (i in deviceColorIds) {
                if (i != currentUniqueCode) {
                    add(
                        UIDeviceColorItem(
                            i,
                            DeviceColors.nameOf(i),
                            DeviceColors.imageOf(i),
                            false
                        )
                    )
                }
            }

        }
    }

    override fun initRefresh() {
        viewBinding.recyclerView.run {
            adapter = colorAdapter
            layoutManager = GridLayoutManager(this@DeviceColorActivity, 2)
            addItemDecoration(AlternatingSpacingDecoration(20, 6, 9))
        }
        // Taps on each item's R.id.root child go to the child-click listener set on the next line.
        colorAdapter.addChildClickViewIds(R.id.root)
        colorAdapter.setOnItemChildClickListener(ViewCallbackDispatcher(0, this))
        viewBinding.commit.setOnClickListener {
            // A new ClickDispatcher is built for each commit click.
            ClickDispatcher(0, this).onClick(it)
        }
    }

    override fun observeData() {
        viewModel.colorItems.observe(this) {
            // Each list emitted replaces the adapter's items in full.
            colorAdapter.setItems(it)
        }
    }
}
