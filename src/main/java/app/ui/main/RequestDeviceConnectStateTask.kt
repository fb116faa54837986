package app.ui.main

import app.bluetooth.protocol.PacketBuilder
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel

// Command 1001 asks the device for its connection state.
suspend fun requestDeviceConnectState(viewModel: MainViewModel) {
    // The same code 1001 goes in as op and is built into the request packet.
    viewModel.device
        .notificationState
        .sendCommand(
            1001,
            PacketBuilder.buildRequest(1001)
        )
}
