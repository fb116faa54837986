package app.about;

import D1.s_2;

import L3.p_2;

import Y3.j;

import android.widget.Toast;

import app.connection.ConnectionManager;
import app.search.DeviceManager;
import toast.ToastHelper;
import app.ui.main.MainFragment;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel;
import com.misalix.joyroomaudio.app.ui.activitys.setting.DeviceSettingActivity;
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseListActivity;

import devicesetting.DeviceSettingCoroutine;

import h4.O_2;
import h4.W_2;

/**
 * Behaviour is picked by kind, and target must be the type that kind's branch casts to, or c()
 * throws ClassCastException.
 */
public final class ClickAction implements X3.a_2 {

    public final int kind;
    public final Object target;

    public ClickAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The no-argument form selects the default branch, which needs a DeviceManager target and
     * navigates to "/root/searchDevice".
     */
    public ClickAction() {
        this.kind = 4;
        this.target = DeviceManager.INSTANCE;
    }

    @Override
    public final Object c() {
        // Kinds 0 to 3 are explicit; any other value falls into the default branch.
        switch (this.kind) {
            case 0:
                Toast toast = ToastHelper.toast;
                String string = ((AboutFragment) this.target).k(R.string.device_is_disconnected);
                j.d("getString(...)", string);
                ToastHelper.show(string);
                return p_2.a;
            case 1:
                int i = BaseListActivity.INITIAL_PAGE;
                return ((BaseListActivity) this.target).createAdapter();
            case 2:
                MainViewModel viewModel = ((MainFragment) this.target).getViewModel();
                ConnectionManager.INSTANCE.getClass();
                ConnectionManager.switchConnectedDevice(viewModel.device, false, "main");
                return p_2.a;
            case 3:
                int i2 = DeviceSettingActivity.ZERO_FLAG;
                W_2.a(s_2.d((DeviceSettingActivity) this.target), O_2.a, null, new DeviceSettingCoroutine(2, null), 2);
                return p_2.a;
            default:
                DeviceManager deviceManager = (DeviceManager) this.target;
                deviceManager.getClass();
                y0.a_2.b().getClass();
                y0.a_2.a("/root/searchDevice").navigation();
                return p_2.a;
        }
    }
}
