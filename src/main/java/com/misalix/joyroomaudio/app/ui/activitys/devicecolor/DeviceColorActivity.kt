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
import h4.H_2
import manager.DeviceManager

@Route(path = "/root/deviceColor")
class DeviceColorActivity : BaseMvvmActivity<ActivityDeviceColorBinding, DeviceColorViewModel>() {

    @Autowired
    @JvmField
    var enterPage: String = ""

    private val colorAdapter = ListItemAdapter(0)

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

        // The list is built once per loadData. It holds no duplicates, and at most one item is
        // marked as pressed.
        viewModel.colorItems.value = buildList {
            val device = DeviceManager.getCurrentDevice()
            val currentUniqueCode = device.responseMap.uniqueCode.value
            // An unknown deviceType yields an empty list, so the grid stays empty.
            val deviceColorIds = SupportedDevices.supportedDevices[device.deviceType]
                ?.deviceColorIds
                ?: listOf()

            // the current color comes first, marked as pressed
            deviceColorIds.firstOrNull { v -> v == currentUniqueCode }
                ?.let {
                    add(
                        UIDeviceColorItem(
                            it,
                            H_2.h(it),
                            H_2.j(it),
                            true
                        )
                    )
                }

            // The current code is skipped here because it was already added first. For example,
            // ids [a, b, c] with current b give [b pressed, a, c]. If the current code is not in
            // the list, nothing is pressed.
            for (i in deviceColorIds) {
                if (i != currentUniqueCode) {
                    add(
                        UIDeviceColorItem(
                            i,
                            H_2.h(i),
                            H_2.j(i),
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
            layoutManager = GridLayoutManager()
            addItemDecoration(AlternatingSpacingDecoration(20, 6, 9))
        }
        // The selection is held only by the adapter and is not written back to colorItems.
        colorAdapter.onItemClick = { position ->
            colorAdapter.select(position)
        }
        viewBinding.commit.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun observeData() {
        viewModel.colorItems.observe(this) {
            colorAdapter.setItems(it)
        }
    }
}
