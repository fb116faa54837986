/*
 * Wraps a second set of no-argument UI actions behind Function0, with kind choosing the branch of
 * invoke and target the object it casts to. Kinds 0 and 3 press back, kind 1 applies default
 * gesture settings in a view-model coroutine, and kind 2 asks the system to turn Bluetooth on. Any
 * other kind leaves the switch and calls target itself as a Function0, so the class can also wrap
 * an arbitrary callback.
 */
package app.ui.calldevice;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Intent;

import androidx.lifecycle.ViewModelKt;

import app.gesture.SetDefaultConfigCoroutineKt;

import helper.ActivityResultHolder;

import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity;
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureActivity;
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureViewModel;
import com.misalix.joyroomaudio.app.ui.activitys.openbt.OpenBTActivity;
import com.misalix.joyroomaudio.app.ui.activitys.setting.DeviceSettingActivity;

import kotlin.jvm.functions.Function0;

// Zero-argument callback bound to a target; kind selects the action to run.
public final class DeviceActionDispatcher
        implements Function0<Unit> {

    public final int kind;

    public final Object target;

    public DeviceActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        Object target = this.target;
        // Kinds with no case fall out of the switch to the generic Function0 call below, which
        // needs target to implement Function0.
        switch (kind) {
            case 0: {
                CallDeviceActivity activity = (CallDeviceActivity) target;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
            case 1: {
                GestureActivity activity = (GestureActivity) target;
                // Applies the default gesture config on the view model's scope; the launch returns
                // at once and invoke does not wait for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope((GestureViewModel) activity.getViewModel()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SetDefaultConfigCoroutineKt.setDefaultConfigCoroutine(continuation));
                return Unit.INSTANCE;
            }
            case 2: {
                OpenBTActivity activity = (OpenBTActivity) target;
                ActivityResultHolder resultHolder = activity.resultHolder;
                // System action that shows the prompt for enabling Bluetooth.
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                // Stores ActivityActionDispatcher kind 5, which finishes the OpenBTActivity, as
                // the holder's callback before the request is launched.
                resultHolder.callback = new ActivityActionDispatcher(5, activity);
                resultHolder.launcher.launch(intent);
                return Unit.INSTANCE;
            }
            case 3: {
                DeviceSettingActivity activity = (DeviceSettingActivity) target;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
        }
        ((Function0) target).invoke();
        return Unit.INSTANCE;
    }
}
