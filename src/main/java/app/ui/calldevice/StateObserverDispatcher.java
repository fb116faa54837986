/*
 * Handles values pushed by observers, with each kind tying one value type to one screen. These
 * cover icon pairs for the call buttons, firmware update steps, a request to show a confirmation
 * dialog, and a newly connected device. The connected-device branch resets scanning, leaves the
 * search screen and then routes on by how many colours that device type supports. The dialog's
 * actions are instances of ActivityActionDispatcher and NavigationActionDispatcher, so the three
 * classes work together. Any kind above 3 calls target as a Function0 and returns its result.
 */
package app.ui.calldevice;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;

import kotlin.Pair;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import com.misalix.joyroomaudio.app.databinding.ActivityCallDeviceBinding;
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity;
import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateActivity;
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.ResetScanBlockKt;
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchDeviceActivity;
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SelectDeviceBlockKt;
import com.misalix.joyroomaudio.bluetooth.business.client.entity.common.SupportDeviceInfo;
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog;

import app.multi.DialogConfig;

import app.ui.main.MainFragment;

import bluetooth.ConnectedDevice;

import app.bluetooth.protocol.SupportedDevices;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineStart;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

// One-argument observer callback bound to a target; kind selects the action to run.
public final class StateObserverDispatcher
        implements Function1<Object, Object> {

    public final int kind;

    public final Object target;

    @Override
    public Object invoke(Object object) {
        Object target = this.target;
        switch (kind) {
            case 0: {
                Pair pair = (Pair) object;
                // Both values go to setImageResource, so they are drawable ids: first for the left
                // button, second for the right; Number accepts any boxed integer type.
                int first = ((Number) pair.getFirst()).intValue();
                int second = ((Number) pair.getSecond()).intValue();
                CallDeviceActivity callDeviceActivity = (CallDeviceActivity) target;
                ((ActivityCallDeviceBinding) callDeviceActivity.getViewBinding()).leftBtn.setImageResource(first);
                ((ActivityCallDeviceBinding) callDeviceActivity.getViewBinding()).rightBtn.setImageResource(second);
                return Unit.INSTANCE;
            }
            case 1: {
                Integer step = (Integer) object;
                // A null step throws here, before unboxing would fail with a NullPointerException.
                Intrinsics.checkNotNull(step);
                int stepValue = step.intValue();
                FirmwareUpdateActivity activity = (FirmwareUpdateActivity) target;
                activity.showStep(stepValue);
                return Unit.INSTANCE;
            }
            case 2: {
                DialogConfig request = (DialogConfig) object;
                JRDialog.DialogConfig dialogConfig = new JRDialog.DialogConfig();
                MainFragment fragment = (MainFragment) target;
                // Title, cancel and commit labels come from three strings in the fragment's
                // resources.
                String string = fragment.getString(2131689635);
                dialogConfig.title = string;
                String string2 = fragment.getString(2131689633);
                dialogConfig.cancelText = string2;
                String string3 = fragment.getString(2131689634);
                dialogConfig.commitText = string3;
                dialogConfig.cancelable = true;
                // Cancelling opens the connection help dialog through ActivityActionDispatcher
                // kind 4, while committing refreshes the function list through
                // NavigationActionDispatcher kind 3.
                dialogConfig.onCancel = new ActivityActionDispatcher(4, fragment);
                dialogConfig.onCommit = new NavigationActionDispatcher(3, fragment);
                dialogConfig.show(fragment.getHostActivity());
                return Unit.INSTANCE;
            }
            case 3: {
                ConnectedDevice it = (ConnectedDevice) object;
                SearchDeviceActivity activity = (SearchDeviceActivity) target;
                // The scan reset runs on the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed first; back is pressed right after, without waiting for
                // it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ResetScanBlockKt.resetScan(continuation));
                activity.getOnBackPressedDispatcher().onBackPressed();
                HashMap<Integer, SupportDeviceInfo> supportedDevices = SupportedDevices.INSTANCE.getSupportedDevices();
                // Looks up by the device's type; an unknown type gives null, and then no route or
                // selection follows.
                SupportDeviceInfo info = supportedDevices.get(it.getDeviceType());
                if (info != null) {
                    List<String> deviceColorIds = info.getDeviceColorIds();
                    // An empty colour list also ends here, so neither the colour screen nor the
                    // direct selection runs.
                    if (!deviceColorIds.isEmpty()) {
                        // Several colours: let the user pick one first
                        if (deviceColorIds.size() > 1) {
                            ARouter.getInstance().build("/root/deviceColor").navigation();
                        } else {
                            // With exactly one colour, the device is selected directly with its
                            // info in a coroutine on the activity's lifecycle scope.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SelectDeviceBlockKt.selectDevice(it, info, continuation));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                // Kinds above 3 reject a null value, then forward to target as a Function0 and
                // return whatever it returns.
                Intrinsics.checkNotNullParameter(object, "it");
                return ((Function0) target).invoke();
        }
    }

    public StateObserverDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
