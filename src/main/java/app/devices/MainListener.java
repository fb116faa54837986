package app.devices;

import D1.s_2;

import Y3.j;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.adddevice.AddDeviceLauncher;
import command.CommandSendCoroutine;
import app.connection.ConnectionManager;
import bluetooth.ConnectedDevice;
import app.multi.MultiItem;
import app.result.ResultDispatcher;

import com.misalix.joyroomaudio.app.ui.entity.main.UIDevicesItem;
import com.misalix.joyroomaudio.app.ui.entity.test.UITestCommandItem;
import com.misalix.joyroomaudio.app.ui.test.activitys.command.TestCommandActivity;

import h4.W_2;

import java.util.ArrayList;

import widget.permission.bluetooth.BluetoothPermission;

/**
 * c() needs a DevicesFragment for kind 0 and a TestCommandActivity otherwise; b() needs a
 * ResultDispatcher and d() a FragmentActivity, whatever the kind.
 */
public final class MainListener implements E0.b_2, j3.a_2, e.b_2 {

    public final int kind;
    public final Object target;

    public MainListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void b(Object obj) {
        e.a_2 result = (e.a_2) obj;
        ResultDispatcher dispatcher = (ResultDispatcher) this.target;
        j.e("this$0", dispatcher);
        // The result is not read; every result triggers the same LaunchResult dispatch.
        dispatcher.dispatch(new ResultDispatcher.LaunchResult(dispatcher));
    }

    @Override
    public void c(B0.e_2 adapter, View view, int i) {
        switch (this.kind) {
            case 0:
                j.e("<unused var>", adapter);
                j.e("<unused var>", view);
                DevicesFragment devicesFragment = (DevicesFragment) this.target;
                MultiItem multiItem = devicesFragment.deviceAdapter.e.get(i);
                int type = multiItem.type;
                // Type 1 rows carry a UIDevicesItem, type 2 launches add-device, and any other
                // type is ignored.
                if (type != 1) {
                    if (type == 2) {
                        AddDeviceLauncher.launch(devicesFragment.K());
                    }
                    return;
                }
                ConnectionManager connectionManager = ConnectionManager.INSTANCE;
                String str = ((UIDevicesItem) multiItem.data).mac;
                connectionManager.getClass();
                j.e("mac", str);
                // A MAC missing from savedDevices falls back to emptyDevice, and no coroutine
                // starts for it.
                ConnectedDevice connectedDevice = ConnectionManager.savedDevices.get(str);
                if (connectedDevice == null) {
                    connectedDevice = ConnectionManager.emptyDevice;
                }
                if (!j.a(connectedDevice, ConnectionManager.emptyDevice)) {
                    W_2.a(s_2.d(devicesFragment), null, null, new ClickDeviceItemCoroutine(connectedDevice, devicesFragment, null), 3);
                }
                return;
            default:
                int i2 = TestCommandActivity.DEFAULT_INDEX;
                j.e("<unused var>", adapter);
                j.e("<unused var>", view);
                TestCommandActivity testCommandActivity = (TestCommandActivity) this.target;
                UITestCommandItem commandItem = testCommandActivity.adapter.e.get(i);
                ConnectionManager.INSTANCE.getClass();
                // The command goes to whichever device is current at click time; only the command
                // comes from the tapped position.
                ConnectedDevice device = ConnectionManager.getCurrentDevice();
                W_2.a(s_2.d(testCommandActivity), null, null, new CommandSendCoroutine(commandItem, device, null), 3);
                return;
        }
    }

    @Override
    public void d(A0.e_2 scope, ArrayList arrayList) {
        j.e("<unused var>", scope);
        // The permission dialog is shown the same way regardless of kind.
        BluetoothPermission.showPermissionDialog((FragmentActivity) this.target);
    }
}
