/*
 * Handles a tap on a device row: marks it selected in DeviceManager and turns the main pager to
 * page 0; a disconnected device is then handed to the first page's view model, whose checkDevice
 * runs. Each cast throws unless the host is MainActivity and page 0 is a MainFragment.
 */
package app.devices

import androidx.lifecycle.lifecycleScope
import app.bluetooth.devicemanager.DeviceManager
import app.ui.main.MainFragment
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.app.databinding.ActivityMainBinding
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import kotlinx.coroutines.launch
import main.MainPagerAdapter

internal fun DevicesFragment.clickDeviceItem(data: ConnectedDevice) {
    lifecycleScope.launch {
        DeviceManager.setSelectedDevice(data)
        ((requireActivity() as MainActivity).viewBinding as ActivityMainBinding).viewPager.setCurrentItem(0)
        // Home then links the picked device, asking first when another one is linked.
        if (!data.isConnected) {
            val pages = ((requireActivity() as MainActivity).viewBinding as ActivityMainBinding).viewPager.adapter as MainPagerAdapter
            (pages.fragments[0] as MainFragment).viewModel.apply {
                device = data
                checkDevice()
            }
        }
    }
}
