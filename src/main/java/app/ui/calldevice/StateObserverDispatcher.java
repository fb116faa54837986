package app.ui.calldevice;

import scopes.LookupTable;

import core.Unit;

import core.Pair;

import util.functions.OneArgFunction;

import util.functions.ZeroArgFunction;

import com.misalix.joyroomaudio.app.databinding.ActivityCallDeviceBinding;
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity;
import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateActivity;
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchDeviceActivity;
import com.misalix.joyroomaudio.bluetooth.business.client.entity.common.SupportDeviceInfo;
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog;

import multi.DialogEvent;

import app.session.StringResolver;

import app.ui.main.MainFragment;

import bluetooth.ConnectedDevice;

import app.bluetooth.protocol.SupportedDevices;

import coroutines.Builders;

import router.Router;

import state.DefaultState;

import checks.NullChecks;

import java.util.HashMap;
import java.util.List;

// One-argument observer callback bound to a target; kind selects the action to run.
public final class StateObserverDispatcher
        implements OneArgFunction {

    public final int kind;

    public final Object target;

    /**
     * The no-argument form is kind 4 with DefaultState, which the default branch invokes as a
     * ZeroArgFunction. So DefaultState must implement that interface.
     */
    public StateObserverDispatcher() {
        this.kind = 4;
        DefaultState defaultState = DefaultState.INSTANCE;
        this.target = defaultState;
    }

    /**
     * Kinds 0 to 3 have their own cases. Any other kind takes the default branch.
     */
    @Override
    public Object invoke(Object object) {
        Object target = this.target;
        switch (kind) {
            case 0: {
                Pair pair = (Pair) object;
                int defaultCode = CallDeviceActivity.defaultCode;
                // The pair holds image resource ids, first for the left button and second for the
                // right. Reading through Number accepts any boxed numeric type.
                int first = ((Number) pair.first).intValue();
                int second = ((Number) pair.second).intValue();
                CallDeviceActivity callDeviceActivity = (CallDeviceActivity) target;
                ((ActivityCallDeviceBinding) callDeviceActivity.getViewBinding()).leftBtn.setImageResource(first);
                ((ActivityCallDeviceBinding) callDeviceActivity.getViewBinding()).rightBtn.setImageResource(second);
                return Unit.INSTANCE;
            }
            case 1: {
                Integer step = (Integer) object;
                int defaultStep = FirmwareUpdateActivity.DEFAULT_STEP;
                // A null step fails here, before unboxing.
                NullChecks.checkNotNull(step);
                int stepValue = step.intValue();
                FirmwareUpdateActivity activity = (FirmwareUpdateActivity) target;
                activity.showStep(stepValue);
                return Unit.INSTANCE;
            }
            case 2: {
                DialogEvent request = (DialogEvent) object;
                JRDialog.DialogConfig dialogConfig = new JRDialog.DialogConfig();
                StringResolver fragment = (MainFragment) target;
                String string = fragment.getString(2131689635);
                NullChecks.checkNotNullExpressionValue("getString(...)", string);
                dialogConfig.title = string;
                String string2 = fragment.getString(2131689633);
                NullChecks.checkNotNullExpressionValue("getString(...)", string2);
                dialogConfig.cancelText = string2;
                String string3 = fragment.getString(2131689634);
                NullChecks.checkNotNullExpressionValue("getString(...)", string3);
                dialogConfig.commitText = string3;
                dialogConfig.cancelable = true;
                // Cancel opens the connect-help dialog. Commit refreshes the function list
                // adapter.
                dialogConfig.onCancel = new ActivityActionDispatcher(4, fragment);
                dialogConfig.onCommit = new NavigationActionDispatcher(3, fragment);
                dialogConfig.show(fragment.getHostActivity());
                return Unit.INSTANCE;
            }
            case 3: {
                ConnectedDevice it = (ConnectedDevice) object;
                int defaultCode2 = SearchDeviceActivity.defaultCode;
                SearchDeviceActivity activity = (SearchDeviceActivity) target;
                // The scan reset is launched on the activity's scope before the back press leaves
                // the screen.
                Builders.launch(LookupTable.getScope(activity), null, null, new SearchDeviceActivity.ResetScanBlock(2, null), 3);
                activity.getOnBackPressedDispatcher().onBackPressed();
                HashMap<Integer, SupportDeviceInfo> hashMap = SupportedDevices.supportedDevices;
                Integer type = Integer.valueOf(it.deviceType);
                // For an unknown device type, info is null. Then only the reset and the back press
                // happen.
                SupportDeviceInfo info = SupportedDevices.supportedDevices.get(type);
                if (info != null) {
                    List<String> deviceColorIds = info.deviceColorIds;
                    // An empty colour list also skips both the colour picker and the direct
                    // selection.
                    if (!deviceColorIds.isEmpty()) {
                        // Several colours: let the user pick one first
                        if (deviceColorIds.size() > 1) {
                            Router.getInstance().getClass();
                            Router.build("/root/deviceColor").navigation();
                        } else {
                            // With exactly one colour, the device is selected at once with its
                            // info.
                            Builders.launch(LookupTable.getScope(activity), null, null, new SearchDeviceActivity.SelectDeviceBlock(it, info, null), 3);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                // A null argument is rejected even though its value is not used.
                NullChecks.checkNotNullParameter("it", object);
                // This returns whatever the target returns, not necessarily Unit.
                return ((ZeroArgFunction) target).invoke();
        }
    }

    public StateObserverDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
