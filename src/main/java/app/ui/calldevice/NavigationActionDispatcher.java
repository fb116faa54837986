/*
 * Groups a third set of no-argument UI actions behind Function0. These are: turning off the
 * call-device view model, opening a file picker for firmware, pressing back, refreshing the main
 * fragment's function list, and routing to the device search screen. The kind picks the branch,
 * and target is cast to that branch's type. The no-argument constructor fixes kind 5 and the
 * DeviceManager singleton, which selects the default branch that navigates by route path.
 */
package app.ui.calldevice;

import kotlin.Unit;

import android.content.Intent;

import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity;
import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateActivity;
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureActivity;
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchDeviceActivity;

import app.bluetooth.devicemanager.DeviceManager;

import com.alibaba.android.arouter.launcher.ARouter;

import app.ui.main.MainFragment;

import kotlin.jvm.functions.Function0;

// Zero-argument callback bound to a target; kind selects the action to run.
public final class NavigationActionDispatcher
        implements Function0<Unit> {

    public final int kind;

    public final Object target;

    /**
     * Preset for the search-screen route: kind 5 has no case of its own, so it reaches the default
     * branch.
     */
    public NavigationActionDispatcher() {
        this.kind = 5;
        DeviceManager deviceManager = DeviceManager.INSTANCE;
        this.target = deviceManager;
    }

    public NavigationActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        Object target = this.target;
        switch (kind) {
            case 0: {
                CallDeviceActivity activity = (CallDeviceActivity) target;
                activity.getViewModel().setEnabled(false);
                return Unit.INSTANCE;
            }
            case 1: {
                FirmwareUpdateActivity activity = (FirmwareUpdateActivity) target;
                // OPEN_DOCUMENT with a generic binary MIME type lets the user pick a firmware
                // file; the pick comes back to the activity's onActivityResult tagged with
                // filePickRequestCode.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("application/octet-stream");
                activity.startActivityForResult(intent, activity.filePickRequestCode);
                return Unit.INSTANCE;
            }
            case 2: {
                GestureActivity activity = (GestureActivity) target;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
            case 3: {
                MainFragment fragment = (MainFragment) target;
                // Rebinds every row of the function list; StateObserverDispatcher kind 2 uses this
                // as its dialog's commit action.
                fragment.funcAdapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
            case 4: {
                SearchDeviceActivity activity = (SearchDeviceActivity) target;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            }
            default: {
                ((DeviceManager) target).getClass();
                // Navigates by route path; every kind outside 0 to 4 lands here, so target must
                // then be a DeviceManager.
                ARouter.getInstance().build("/root/searchDevice").navigation();
                return Unit.INSTANCE;
            }
        }
    }
}
