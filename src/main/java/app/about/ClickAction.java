/*
 * Groups several unrelated no-argument UI actions into one Function0, where kind picks the branch
 * and target is cast to whatever that branch needs, so a target of the wrong type throws
 * ClassCastException. Kind 0 shows a "device disconnected" toast, kind 1 returns a new adapter
 * from a list activity, kind 2 switches to the view model's device, and kind 3 starts a device
 * reset. Any other kind opens the search-device route.
 */
package app.about;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.widget.Toast;

import app.bluetooth.devicemanager.DeviceManager;
import toast.ToastHelper;
import app.ui.main.MainFragment;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel;
import com.misalix.joyroomaudio.app.ui.activitys.setting.DeviceSettingActivity;
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseListActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import devicesetting.DeviceSettingCoroutineKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ClickAction implements Function0<Object> {

    public final int kind;
    public final Object target;

    public ClickAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 4 matches no case, so invoke falls through to default, where the DeviceManager target
     * is only touched by getClass, which throws NullPointerException if it is null.
     */
    public ClickAction() {
        this.kind = 4;
        this.target = DeviceManager.INSTANCE;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Toast toast = ToastHelper.toast;
                // The message comes from the AboutFragment's resources, so the target must be that
                // fragment.
                String string = ((AboutFragment) this.target).getString(R.string.device_is_disconnected);
                ToastHelper.show(string);
                return Unit.INSTANCE;
            case 1:
                return ((BaseListActivity) this.target).createAdapter();
            case 2:
                MainViewModel viewModel = ((MainFragment) this.target).getViewModel();
                DeviceManager.INSTANCE.switchConnectedDevice(viewModel.getDevice(), false, "main");
                return Unit.INSTANCE;
            case 3:
                // Runs on the Default dispatcher inside the activity's lifecycle scope, so the
                // request is cancelled if that lifecycle ends; invoke returns Unit at once without
                // waiting for the reset.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((DeviceSettingActivity) this.target), Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> DeviceSettingCoroutineKt.requestResetDevice(continuation));
                return Unit.INSTANCE;
            default:
                DeviceManager deviceManager = (DeviceManager) this.target;
                deviceManager.getClass();
                // Navigation goes through ARouter by path string, so the route must match
                // "/root/searchDevice" exactly.
                ARouter.getInstance().build("/root/searchDevice").navigation();
                return Unit.INSTANCE;
        }
    }
}
