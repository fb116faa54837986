/*
 * Turns observed values into screen updates, one kind per target type. The call screen gets a
 * warning dialog whose side flag is passed as isLeft, and the firmware screen gets a percent
 * label. The search screen keeps at most one loading dialog, and the gesture setting dialog gets a
 * new list. Unlike StateObserverDispatcher, every branch returns Unit, and every kind above 2
 * falls to the gesture-dialog branch.
 */
package app.ui.calldevice;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import android.os.Bundle;
import android.widget.TextView;

import com.misalix.joyroomaudio.app.databinding.ActivityFirmwareUpdateBinding;
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity;
import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateActivity;
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchDeviceActivity;
import com.misalix.joyroomaudio.app.ui.widget.dialog.bottom.CallDeviceWaringDialog;
import com.misalix.joyroomaudio.app.ui.widget.dialog.bottom.GestureSettingDialog;
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRLoadingDialog;

import java.util.List;

// One-argument observer callback bound to a target; kind selects the action to run.
public final class ValueObserverDispatcher
        implements Function1<Object, Unit> {

    public final int kind;

    public final Object target;

    public ValueObserverDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Object object) {
        Object target = this.target;
        switch (kind) {
            case 0: {
                // The flag reaches the dialog only through its arguments Bundle, under the key
                // isLeft.
                Boolean left = (Boolean) object;
                boolean leftValue = left.booleanValue();
                CallDeviceActivity callDeviceActivity = (CallDeviceActivity) target;
                callDeviceActivity.getClass();
                CallDeviceWaringDialog callDeviceWaringDialog = new CallDeviceWaringDialog(callDeviceActivity);
                Bundle arguments = new Bundle();
                arguments.putBoolean("isLeft", leftValue);
                callDeviceWaringDialog.setArguments(arguments);
                callDeviceWaringDialog.show();
                return Unit.INSTANCE;
            }
            case 1: {
                Float f = (Float) object;
                float floatValue = f.floatValue();
                // The cast truncates toward zero, so 99.9 shows as 99% and 100.0 as 100%.
                int intValue = (int) floatValue;
                TextView textView = ((ActivityFirmwareUpdateBinding) ((FirmwareUpdateActivity) target).getViewBinding()).updatingProgressText;
                String string = intValue + "%";
                textView.setText(string);
                return Unit.INSTANCE;
            }
            case 2: {
                Boolean show = (Boolean) object;
                boolean booleanValue = show.booleanValue();
                SearchDeviceActivity searchDeviceActivity = (SearchDeviceActivity) target;
                // Replace any loading dialog still shown before showing or clearing
                if (booleanValue) {
                    // Dismissing the dialog from an earlier true means repeated true values leave
                    // only one on screen; the activity then keeps the new one for the false case.
                    JRLoadingDialog current = searchDeviceActivity.getLoadingDialog();
                    if (current != null) {
                        boolean z = false;
                        current.dismiss();
                    }
                    JRLoadingDialog jRLoadingDialog = new JRLoadingDialog(searchDeviceActivity);
                    jRLoadingDialog.show();
                    searchDeviceActivity.setLoadingDialog(jRLoadingDialog);
                } else {
                    JRLoadingDialog previous = searchDeviceActivity.getLoadingDialog();
                    if (previous != null) {
                        previous.dismiss();
                    }
                    // Clearing the reference means the next true finds no stale dialog to dismiss.
                    searchDeviceActivity.setLoadingDialog(null);
                }
                return Unit.INSTANCE;
            }
            default: {
                List it = (List) object;
                GestureSettingDialog gestureSettingDialog = (GestureSettingDialog) target;
                // Every kind outside 0 to 2 lands here; the observed list is handed to the
                // dialog's adapter through setList.
                gestureSettingDialog.adapter.setList(it);
                return Unit.INSTANCE;
            }
        }
    }
}
