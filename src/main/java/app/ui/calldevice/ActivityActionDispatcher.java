/*
 * Packages nine UI actions behind one Function0, so a caller can hand a no-argument callback to a
 * dialog, result holder or other dispatcher. The kind fixed at construction chooses the branch
 * that invoke runs. The target must be an instance of the class that branch casts to, or invoke
 * throws ClassCastException. Kinds 0 to 7 each map to a fixed screen type, and any other kind
 * falls to the default branch. The other dispatchers here build instances of it, for example kind
 * 5 as the result callback of the Bluetooth enable request and kind 4 as a dialog's cancel action.
 */
package app.ui.calldevice;

import kotlin.Unit;

import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import app.gesture.LoadDataCoroutineKt;

import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity;
import com.misalix.joyroomaudio.app.ui.activitys.eq.EQActivity;
import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateActivity;
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureActivity;
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureViewModel;
import com.misalix.joyroomaudio.app.ui.activitys.openbt.OpenBTActivity;
import com.misalix.joyroomaudio.app.ui.activitys.setting.DeviceSettingActivity;
import com.misalix.joyroomaudio.app.ui.test.activitys.command.TestCommandActivity;
import com.misalix.joyroomaudio.app.ui.widget.dialog.bottom.ConnectHelpDialog;

import toast.ToastHelper;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.support.ActivityStack;

import app.ui.main.MainFragment;

import app.systembar2.BaseFragment;

import kotlin.jvm.functions.Function0;

// Zero-argument callback bound to a target; kind selects the action to run.
public final class ActivityActionDispatcher
        implements Function0<Unit> {

    /**
     * Selects the branch of invoke and never changes after construction.
     */
    public final int kind;

    /**
     * Object the chosen branch casts and acts on; its runtime type must match the kind, for
     * example kind 5 needs an OpenBTActivity.
     */
    public final Object target;

    public ActivityActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        Object target = this.target;
        switch (kind) {
            case 0: {
                CallDeviceActivity activity = (CallDeviceActivity) target;
                // Turns the call-device view model on; NavigationActionDispatcher kind 0 passes
                // false for the opposite action.
                activity.getViewModel().setEnabled(true);
                return Unit.INSTANCE;
            }
            case 1: {
                EQActivity activity = (EQActivity) target;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
            case 2: {
                FirmwareUpdateActivity activity = (FirmwareUpdateActivity) target;
                activity.getOnBackPressedDispatcher().onBackPressed();
                // After the back press, asks ActivityStack to finish stacked activities, passing
                // 1.
                ActivityStack.finishStackedActivities(1);
                return Unit.INSTANCE;
            }
            case 3: {
                GestureActivity activity = (GestureActivity) target;
                // Runs the gesture data load on the view model's scope, so it is cancelled when
                // that view model is cleared; invoke returns without waiting for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope((GestureViewModel) activity.getViewModel()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadDataCoroutineKt.loadDataCoroutine(continuation));
                return Unit.INSTANCE;
            }
            case 4: {
                MainFragment fragment = (MainFragment) target;
                // Shows the connection help dialog over the fragment's host activity, with a fixed
                // int argument.
                new ConnectHelpDialog(fragment.getHostActivity(), 2131689601).show();
                return Unit.INSTANCE;
            }
            case 5: {
                OpenBTActivity activity = (OpenBTActivity) target;
                // Closes the Bluetooth prompt screen; DeviceActionDispatcher kind 2 installs this
                // kind as the callback for the enable-Bluetooth request.
                activity.finish();
                return Unit.INSTANCE;
            }
            case 6: {
                DeviceSettingActivity activity = (DeviceSettingActivity) target;
                Toast toast = ToastHelper.toast;
                // Shows a string from the activity's resources through the shared ToastHelper
                // rather than building a Toast here.
                String string = activity.getString(2131689627);
                ToastHelper.show(string);
                return Unit.INSTANCE;
            }
            case 7: {
                BaseFragment host = (BaseFragment) target;
                // A fragment target forwards the back press to its host activity's dispatcher.
                host.getHostActivity().getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
            default: {
                // Every kind outside 0 to 7 lands here, so the target must then be a
                // TestCommandActivity.
                TestCommandActivity activity = (TestCommandActivity) target;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
        }
    }
}
