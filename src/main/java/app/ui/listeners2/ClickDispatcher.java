/*
 * Handles a click in one of four ways chosen by kind, acting on a target that must be the class
 * that case casts it to. The four ways are saving a device color choice, leaving the firmware
 * update screen, starting a main-screen action with the host activity's BLE helpers, or cancelling
 * a dialog. Each case ends the handler with a return, so no case falls through into the next.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import com.misalix.joyroomaudio.app.ui.activitys.devicecolor.DeviceColorActivity;
import com.misalix.joyroomaudio.app.ui.activitys.devicecolor.DeviceColorViewModel;
import com.misalix.joyroomaudio.app.ui.activitys.devicecolor.SelectDeviceColorBlockKt;
import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateActivity;
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity;
import com.misalix.joyroomaudio.app.ui.entity.devicecolor.UIDeviceColorItem;
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog;
import app.about.ClickAction;
import app.bluetooth.devicemanager.DeviceManager;
import app.helper.MainActionHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.ui.main.MainFragment;
import app.ui.support.ActivityStack;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click listener whose body is selected by {@link #kind};
 * {@link #target} is the object the click acts on.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the case; values other than 0, 1 and 2 run the dialog-cancel branch.
     */
    private final int kind;
    private final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: { // DeviceColorActivity: save the selected color and leave
                DeviceColorActivity activity = (DeviceColorActivity) target;
                // Only the first selected item is acted on. When no item is selected, the loop
                // ends and the click does nothing.
                Iterator it = activity.colorAdapter.getData().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        return;
                    }
                    Object next = it.next();
                    if (((UIDeviceColorItem) next).selected) {
                        DeviceColorViewModel viewModel = activity.getViewModel();
                        String id = ((UIDeviceColorItem) next).id;
                        // launch returns at once, so saveDevices and the navigation below run
                        // without waiting for selectDeviceColor to finish.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, continuation) -> SelectDeviceColorBlockKt.selectDeviceColor(id, continuation));
                        DeviceManager.INSTANCE.saveDevices();
                        // An enterPage equal to this route takes finishStackedActivities(1) instead
                        // of activity.b().c(). SetupSupplier navigates to the same route string.
                        if (Intrinsics.areEqual(activity.enterPage, "/root/deviceSetting")) {
                            ActivityStack.finishStackedActivities(1);
                            return;
                        }
                        activity.getOnBackPressedDispatcher().onBackPressed();
                        return;
                    }
                }
            }
            case 1: { // FirmwareUpdateActivity: disable the back callback and go back
                FirmwareUpdateActivity activity = (FirmwareUpdateActivity) target;
                // The callback is disabled first so that the back press below skips it and goes to
                // the next enabled callback or to the activity's default back handling.
                activity.backCallback.setEnabled(false);
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 2: { // MainFragment: launch with the main activity's helpers
                MainFragment fragment = (MainFragment) target;
                // The host is cast to MainActivity, so this click throws if the fragment is
                // hosted by another activity.
                MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                // Returns the same host as the cast above. It is passed to the helper under its
                // FragmentActivity type, along with a new ClickAction for each click.
                FragmentActivity activity = fragment.requireActivity();
                MainActionHelper.perform(new ClickAction(), activity,
                        mainActivity.getBleCallbackHelper(), mainActivity.getBleListenerHelper());
                return;
            }
            default: { // JRDialog: cancel
                JRDialog dialog = (JRDialog) target;
                JRDialog.DialogConfig dialogConfig = dialog.getParams();
                // A missing config or a missing onCancel only skips the callback. The dialog is
                // dismissed either way, after onCancel has run.
                if (dialogConfig != null) {
                    Function0<Unit> onCancel = dialogConfig.onCancel;
                    if (onCancel != null) {
                        onCancel.invoke();
                    }
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
