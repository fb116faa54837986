package app.ui.main

import app.bluetooth.protocol.PacketBuilder
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel

// Command 1002 asks the device for its battery level.
suspend fun requestDeviceBattery(viewModel: MainViewModel) {
    // The same code 1002 goes in as op and is built into the request packet.
    viewModel.device
        .notificationState
        .sendCommand(
            1002,
            PacketBuilder.buildRequest(1002)
        )
}
