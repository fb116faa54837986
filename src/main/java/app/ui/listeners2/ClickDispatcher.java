package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Q_2;

import com.misalix.joyroomaudio.app.ui.activitys.devicecolor.DeviceColorActivity;
import com.misalix.joyroomaudio.app.ui.activitys.devicecolor.DeviceColorViewModel;
import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateActivity;
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity;
import com.misalix.joyroomaudio.app.ui.entity.devicecolor.UIDeviceColorItem;
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog;
import app.bluetooth.devicemanager.JRDeviceManager;
import firmware.OtaCallback;
import util.functions.ZeroArgFunction;
import app.ui.main.MainFragment;
import app.ui.support.ActivityStack;
import ota.OtaLauncher;
import support.ActivityResultHolder;

import java.util.Iterator;

import L3.p_2;

import app.session.l_2;

import h4.W_2;

/**
 * Click listener whose body is selected by {@link #kind};
 * {@link #target} is the object the click acts on.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Values 0 to 2 have their own branch; any other kind treats the target as a JRDialog.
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
                Iterator it = activity.colorAdapter.e.iterator();
                // Only the first selected item is used. With none selected, the click does
                // nothing.
                while (true) {
                    if (!it.hasNext()) {
                        return;
                    }
                    Object next = it.next();
                    if (((UIDeviceColorItem) next).selected) {
                        DeviceColorViewModel viewModel = activity.getViewModel();
                        String id = ((UIDeviceColorItem) next).id;
                        Y3.j.e("id", id);
                        W_2.a(Q_2.a(viewModel), null, null,
                                new SelectDeviceColorBlock(id, null), 3);
                        JRDeviceManager.INSTANCE.getClass();
                        JRDeviceManager.saveDevices();
                        String str = activity.stackKey;
                        // A stackKey equal to this route takes finishStackedActivities(1) instead
                        // of activity.b().c(). SetupSupplier navigates to the same route string.
                        if (Y3.j.a(str, "/root/deviceSetting")) {
                            ActivityStack.finishStackedActivities(1);
                            return;
                        }
                        activity.b().c();
                        return;
                    }
                }
            }
            case 1: { // FirmwareUpdateActivity: disable the back callback and go back
                FirmwareUpdateActivity activity = (FirmwareUpdateActivity) target;
                // Runs before b().c(), so the callback has already received false when that call
                // happens.
                activity.backCallback.b(false);
                activity.b().c();
                return;
            }
            case 2: { // MainFragment: launch with the main activity's helpers
                l_2 fragment = (MainFragment) target;
                // Each K() result is cast to MainActivity, so this click throws if the fragment is
                // hosted by another activity.
                MainActivity mainActivity = (MainActivity) fragment.K();
                MainActivity mainActivity2 = (MainActivity) fragment.K();
                FragmentActivity requireActivity = fragment.K();
                OtaCallback otaCallback = new OtaCallback(1, fragment);
                ActivityResultHolder helper = mainActivity.bleCallbackHelper;
                OtaLauncher.launch(otaCallback, requireActivity,
                        mainActivity2.bleListenerHelper, helper);
                return;
            }
            default: { // JRDialog: cancel
                JRDialog dialog = (JRDialog) target;
                JRDialog.DialogConfig dialogConfig = dialog.params;
                // onCancel runs only when both params and the callback are set. S(false, false)
                // follows in every case.
                if (dialogConfig != null) {
                    ZeroArgFunction<p_2> onCancel = dialogConfig.onCancel;
                    if (onCancel != null) {
                        onCancel.invoke();
                    }
                }
                dialog.S(false, false);
                return;
            }
        }
    }
}
