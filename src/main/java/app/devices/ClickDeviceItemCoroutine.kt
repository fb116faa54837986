package app.devices

import androidx.lifecycle.lifecycleScope
import app.bluetooth.devicemanager.DeviceManager
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.databinding.ActivityMainBinding
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import kotlinx.coroutines.launch

internal fun DevicesFragment.clickDeviceItem(data: ConnectedDevice) {
    // Selects the device first, then switches the main pager to page 0. It is cancelled with the
    // fragment's lifecycle.
    lifecycleScope.launch {
        DeviceManager.setSelectedDevice(data)
        ((requireActivity() as MainActivity).requireBinding() as ActivityMainBinding).viewPager.setCurrentItem(0)
    }
}
