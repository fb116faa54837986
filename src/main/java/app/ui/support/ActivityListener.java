package app.ui.support;

import O.e0_2;
import O.x_2;

import Y3.j;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.result.ResultDispatcher;
import app.systembar.SystemBarColors;

import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerActivity;
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerViewModel;
import com.misalix.joyroomaudio.app.ui.test.activitys.system.TestBaseSystemActivity;
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseSystemBarActivity;

import java.util.ArrayList;

import widget.permission.bluetooth.BluetoothPermission;

/**
 * Each method casts target to a different type, so only the method that matches the object passed
 * in may be called.
 */
public final class ActivityListener implements x_2, j3.a_2, E0.b_2, e.b_2 {

    public final Object target;

    public ActivityListener(Object obj) {
        this.target = obj;
    }

    @Override
    public e0_2 a(View view, e0_2 windowInsets) {
        int i = BaseSystemBarActivity.DEFAULT_COLOR;
        j.e("rootView", view);
        // Fields a, b, c and d of the returned insets feed setPadding as left, top, right and
        // bottom.
        F.e_2 insets = windowInsets.a.f(135);
        j.d("getInsets(...)", insets);
        int i2 = SystemBarColors.noColor;
        // A negative noColor means nothing is recorded yet; the first non-negative bottom inset is
        // stored, and later calls keep it.
        boolean z = i2 < 0 && insets.d >= 0;
        if (z) {
            SystemBarColors.noColor = insets.d;
        }
        BaseSystemBarActivity baseSystemBarActivity = (BaseSystemBarActivity) this.target;
        // The main activity gets no top padding and TestBaseSystemActivity no bottom padding, so
        // those edges stay unpadded.
        view.setPadding(insets.a, baseSystemBarActivity.isMainActivity() ? 0 : insets.b, insets.c, baseSystemBarActivity instanceof TestBaseSystemActivity ? 0 : insets.d);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }

    @Override
    public void b(Object obj) {
        Boolean bool = (Boolean) obj;
        ResultDispatcher dispatcher = (ResultDispatcher) this.target;
        j.e("this$0", dispatcher);
        dispatcher.dispatch(new ResultDispatcher.PermissionResult(dispatcher, bool));
    }

    @Override
    public void c(B0.e_2 adapter, View view, int i) {
        int i2 = BLEServerActivity.INIT_FLAG;
        j.e("<unused var>", adapter);
        j.e("<unused var>", view);
        BLEServerActivity bleServerActivity = (BLEServerActivity) this.target;
        // Position i indexes deviceAdapter.e, and the chosen item becomes the view model's
        // selectedDevice.
        L3.g_2 device = bleServerActivity.deviceAdapter.e.get(i);
        BLEServerViewModel viewModel = bleServerActivity.getViewModel();
        j.e("mac", device);
        viewModel.selectedDevice.i(device);
    }

    @Override
    public void d(A0.e_2 scope, ArrayList arrayList) {
        j.e("<unused var>", scope);
        BluetoothPermission.showPermissionDialog((FragmentActivity) this.target);
    }
}
