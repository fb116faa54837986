/*
 * Holds the main screen's state for one ConnectedDevice and publishes it through LiveData and
 * SharedFlow fields that the screen observes. device starts as DeviceManager.emptyDevice, the
 * sentinel the methods compare against to tell no device from a real one. runIfConnected gates
 * actions on link and ear state, onCommandFailed reports failed commands, and checkDevice either
 * raises a dialog or has DeviceManager switch to device.
 */
package com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main

import androidx.lifecycle.MutableLiveData
import app.AppContext
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.ui.entity.main.MainEntity
import com.misalix.joyroomaudio.app.ui.entity.main.UIMainBattery
import com.misalix.joyroomaudio.app.ui.entity.main.UIMainFuncItem
import com.misalix.joyroomaudio.bluetooth.business.client.entity.FailedResponse
import bluetooth.ConnectedDevice
import app.bluetooth.devicemanager.DeviceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger
import app.multi.DialogConfig
import app.bluetooth.protocol.ConnectionState
import app.bluetooth.protocol.EarSide
import app.bluetooth.protocol.FuncConfig
import toast.ToastHelper
import widget.mvvm.BaseViewModel

class MainViewModel : BaseViewModel() {
    var device: ConnectedDevice = DeviceManager.emptyDevice
    val funcItems = arrayListOf<UIMainFuncItem>()
    val jobs = arrayListOf<Job>()
    val mainEntity = MutableLiveData<MainEntity>()
    val batteryData = MutableLiveData<UIMainBattery>()
    val connectionState = MutableLiveData<ConnectionState>()
    val productImageData = MutableLiveData<Int>()
    val funcItemsData = MutableLiveData<List<UIMainFuncItem>>()
    val dialogData = MutableLiveData<DialogConfig>()
    val pageIndexEvents = MutableSharedFlow<Int>()
    val settingIconData = MutableLiveData<Int>()
    val confirmDialogData = MutableLiveData<DialogConfig>()
    val multiConnModeDialogEvents = MutableSharedFlow<Boolean>()

    /**
     * Appends and never clears, so repeat calls duplicate names; function ids come from FuncConfig
     * and both flags start false.
     */
    fun addFuncItems(names: ArrayList<String>, target: ArrayList<UIMainFuncItem>) {
        for (name in names) {
            target.add(UIMainFuncItem(name, FuncConfig.funcIdType(name), false, false))
        }
    }

    fun onCommandFailed(commandId: Int, reason: FailedResponse.Reason) {
        // These commands only show a toast instead of logging the failure
        if (commandId != 1004 && commandId != 1006 && commandId != 1009 && commandId != 1012 &&
            commandId != 1014 && commandId != 1017 && commandId != 1020
        ) {
            // Timeouts and other reasons get different messages; AppContext.context must be
            // non-null here, or the !! throws.
            val message = AppContext.context!!.getString(
                if (reason == FailedResponse.Reason.TimeOut) 2131689544 else 2131689543
            )
            Logger.error("$message commandId: $commandId")
        } else {
            ToastHelper.show(AppContext.context!!.getString(2131689545))
        }
    }

    fun updateMainEntity(newDevice: ConnectedDevice) {
        val isEmpty = newDevice == DeviceManager.emptyDevice
        // postValue allows calls off the main thread; a null name becomes empty.
        mainEntity.postValue(MainEntity(newDevice.name ?: "", isEmpty))
    }

    /**
     * Runs action only for a real, connected device: with both ears (All) it runs, with
     * Disconnected nothing happens, and with any other ear state only ID_FIND_DEVICE runs while
     * other commands show the disconnect toast.
     */
    fun runIfConnected(cmdId: String, action: () -> Unit) {
        if (device == DeviceManager.emptyDevice || !device.isConnected) return
        when (device.responseMap.connectState.value) {
            EarSide.All -> action()
            EarSide.Disconnected -> {}
            else -> {
                if (cmdId == "ID_FIND_DEVICE") {
                    action()
                } else {
                    ToastHelper.show(AppContext.context!!.getString(R.string.bluetooth_disconnect))
                }
            }
        }
    }

    fun checkDevice() {
        //used to check if current device is connected
        val current = DeviceManager.currentDevice
        // Tests DeviceManager.currentDevice, not device: a live current device raises a default
        // dialog, and otherwise device is switched in with source main.
        if (current != DeviceManager.emptyDevice && current.responseMap.connectState.value != EarSide.Disconnected) {
            dialogData.value = DialogConfig()
        } else {
            DeviceManager.switchConnectedDevice(device, false, "main")
        }
    }
}
