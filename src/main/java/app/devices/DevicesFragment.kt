package app.devices

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.bluetooth.devicemanager.DeviceManager
import app.systembar2.BaseMvvmFragment
import callback.ChildClickAction
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.FragmentDevicesBinding
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.devices.DevicesViewModel
import kotlinx.coroutines.launch
import ralreno.SpacingDecoration

class DevicesFragment : BaseMvvmFragment<FragmentDevicesBinding, DevicesViewModel>() {

    /**
     * View type 1 uses item_devices, type 2 item_devices_footer. Taps on R.id.unbind_device go to the
     * child-click listener.
     */
    @JvmField
    val deviceAdapter = DeviceAdapter().apply {
        setLayout(1, R.layout.item_devices)
        setLayout(2, R.layout.item_devices_footer)
        addChildClickViewIds(R.id.unbind_device)
    }

    override fun setupViews() {
        dataBinding.recyclerView.adapter = deviceAdapter
        dataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        dataBinding.recyclerView.addItemDecoration(SpacingDecoration(8))
        deviceAdapter.setOnItemClickListener(MainListener(0, this))
        deviceAdapter.setOnItemChildClickListener(ChildClickAction(1, this))
    }

    override fun setupData() {
    }

    override fun observe() {
        with(viewModel) {
            // These collectors run in the view's lifecycle scope, so they stop with the fragment's
            // view, and a new view does not add to them.
            viewLifecycleOwner.lifecycleScope.launch {
                DeviceManager.currentDeviceReadOnly.collect(
                    ConnectionStateCollector(this@with)
                )
            }
            viewLifecycleOwner.lifecycleScope.launch {
                DevicesObserveCoroutine(this@with).observe()
            }
            // DeviceListCallback receives updates only while the fragment is at least STARTED.
            devicesData.observe(viewLifecycleOwner, Observer(MainBinder(this@DevicesFragment, 0)))
        }
    }
}
