/*
 * Listener for list clicks and Bluetooth permission denial. With kind 0, a tap in the device list
 * either opens a saved device (item type 1) or runs DeviceActionRunner action 3 (item type 2).
 * Other item types are ignored. With any other kind, a tap in the test command list sends that
 * command to the current device. onForwardToSettings shows the Bluetooth permission dialog
 * whatever the kind.
 */
package app.devices;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.calldevice.DeviceActionRunner;
import command.CommandSendCoroutineKt;
import app.bluetooth.devicemanager.DeviceManager;
import bluetooth.ConnectedDevice;
import app.multi.MultiItem;

import com.misalix.joyroomaudio.app.ui.entity.main.UIDevicesItem;
import com.misalix.joyroomaudio.app.ui.entity.test.UITestCommandItem;
import com.misalix.joyroomaudio.app.ui.test.activitys.command.TestCommandActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

import widget.permission.bluetooth.BluetoothPermission;

/**
 * onItemClick needs a DevicesFragment for kind 0 and a TestCommandActivity otherwise;
 * onForwardToSettings a FragmentActivity, whatever the kind.
 */
public final class MainListener implements OnItemClickListener, ForwardToSettingsCallback {

    public final int kind;
    public final Object target;

    public MainListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (this.kind) {
            case 0:
                DevicesFragment devicesFragment = (DevicesFragment) this.target;
                // Kind 0 reads the item from the fragment's own deviceAdapter rather than from the
                // adapter argument, so position must index that adapter's data.
                MultiItem multiItem = devicesFragment.deviceAdapter.getData().get(position);
                int type = multiItem.getItemType();
                // Type 1 continues to the device lookup below, type 2 runs the action, and any
                // other type returns without effect.
                if (type != 1) {
                    if (type == 2) {
                        // requireActivity throws if the fragment is detached at click time.
                        new DeviceActionRunner(devicesFragment.requireActivity(), 3).invoke();
                    }
                    return;
                }
                DeviceManager connectionManager = DeviceManager.INSTANCE;
                String str = ((UIDevicesItem) multiItem.data).mac;
                connectionManager.getClass();
                // Uses the same lookup as PolicyAction: an unknown mac falls back to the empty
                // device, and clickDeviceItem is called only for a device that differs from it.
                ConnectedDevice connectedDevice = connectionManager.getSavedDevices().get(str);
                if (connectedDevice == null) {
                    connectedDevice = connectionManager.getEmptyDevice();
                }
                if (!Intrinsics.areEqual(connectedDevice, connectionManager.getEmptyDevice())) {
                    ClickDeviceItemCoroutineKt.clickDeviceItem(devicesFragment, connectedDevice);
                }
                return;
            default:
                TestCommandActivity testCommandActivity = (TestCommandActivity) this.target;
                // This branch reads from the adapter argument, whose data must hold
                // UITestCommandItem entries.
                UITestCommandItem commandItem = (UITestCommandItem) adapter.getData().get(position);
                // The current device is read at tap time, before launch, so the command goes to
                // the device that was current when the item was tapped.
                ConnectedDevice device = DeviceManager.INSTANCE.getCurrentDevice();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(testCommandActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CommandSendCoroutineKt.sendTestCommand(commandItem, device, continuation));
                return;
        }
    }

    @Override
    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
        // The denied list is not read; the dialog appears for any denial.
        BluetoothPermission.showPermissionDialog((FragmentActivity) this.target);
    }
}
