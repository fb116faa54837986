package app.devices

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.bluetooth.devicemanager.DeviceManager
import app.systembar2.BaseMvvmFragment
import callback.ChildClickAction
import click.ItemChildClickAdapter
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.FragmentDevicesBinding
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.devices.DevicesViewModel
import kotlinx.coroutines.launch
import ralreno.SpacingDecoration

class DevicesFragment : BaseMvvmFragment<FragmentDevicesBinding, DevicesViewModel>() {

    /**
     * View type 1 uses device_item and type 2 uses footer_view. Taps on R.id.unbind_device go to the
     * child-click listener.
     */
    private val deviceAdapter = DeviceAdapter(0).apply {
        layouts.value.put(1, R.layout.item_devices)
        layouts.value.put(2, R.layout.item_devices_footer)
        childClickViewIds.add(R.id.unbind_device)
    }

    override fun setupViews() {
        dataBinding.recyclerView.adapter = deviceAdapter
        dataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        dataBinding.recyclerView.addItemDecoration(SpacingDecoration(8))
        deviceAdapter.onItemClickListener = DeviceItemClickListener(0, this)
        deviceAdapter.onItemChildClickListener = ItemChildClickAdapter(ChildClickAction(1, this))
    }

    override fun setupData() {
    }

    override fun observe() {
        with(viewModel) {
            // These collectors run in viewModelScope, so they stop only when the ViewModel is
            // cleared, not with the fragment.
            viewModelScope.launch {
                DeviceManager.currentDevice.collect(
                    ConnectionStateCollector(this@with)
                )
            }
            viewModelScope.launch {
                devicesObserve()
            }
            // DeviceListCallback receives updates only while the fragment is at least STARTED.
            deviceList.observe(this@DevicesFragment, Observer(DeviceListCallback(this@DevicesFragment, 0)))
        }
    }
}
