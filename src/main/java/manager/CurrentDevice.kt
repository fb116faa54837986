package manager

import app.bluetooth.devicemanager.DeviceManager
import bluetooth.ConnectedDevice

/** The device the screens act on, as they ask DeviceManager for it. */
fun DeviceManager.getCurrentDevice(): ConnectedDevice = currentDevice
