/*
 * One object serves as window-insets listener, permission-settings callback and list item click
 * listener, and each callback casts target to its own type. For insets it applies the system-bar
 * and cutout insets as padding and records the first non-negative bottom inset into
 * SystemBarColors.noColor. Item clicks store the tapped BLE device as the view model's selection,
 * and permission denial shows the Bluetooth permission dialog.
 */
package app.ui.support;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import androidx.fragment.app.FragmentActivity;

import app.systembar.SystemBarColors;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerActivity;
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerViewModel;
import com.misalix.joyroomaudio.app.ui.test.activitys.system.TestBaseSystemActivity;
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseSystemBarActivity;

import java.util.List;

import kotlin.Pair;

import widget.permission.bluetooth.BluetoothPermission;

public final class ActivityListener implements OnApplyWindowInsetsListener, ForwardToSettingsCallback, OnItemClickListener {

    public final Object target;

    public ActivityListener(Object obj) {
        this.target = obj;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // The system bars and display cutout insets feed setPadding as left, top, right and bottom.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        int i2 = SystemBarColors.noColor;
        // A negative noColor marks it as not yet set: with noColor -1 and a bottom inset of 48 it
        // becomes 48, and a later call with bottom 0 leaves it at 48.
        boolean z = i2 < 0 && insets.bottom >= 0;
        if (z) {
            SystemBarColors.noColor = insets.bottom;
        }
        BaseSystemBarActivity baseSystemBarActivity = (BaseSystemBarActivity) this.target;
        // The top padding is dropped for the main activity and the bottom padding for
        // TestBaseSystemActivity. For example, insets (0, 63, 0, 48) on the main activity give
        // padding (0, 0, 0, 48).
        view.setPadding(insets.left, baseSystemBarActivity.isMainActivity() ? 0 : insets.top, insets.right, baseSystemBarActivity instanceof TestBaseSystemActivity ? 0 : insets.bottom);
        // The insets are returned unchanged, so they are passed on as received.
        return windowInsets;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        BLEServerActivity bleServerActivity = (BLEServerActivity) this.target;
        // The position indexes the device adapter's data, and the chosen item becomes the view
        // model's selectedDevice.
        Pair device = bleServerActivity.getDeviceAdapter().getData().get(position);
        BLEServerViewModel viewModel = bleServerActivity.getViewModel();
        viewModel.getSelectedDevice().setValue(device);
    }

    @Override
    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
        // The denied list is ignored; target must be a FragmentActivity for the dialog to be
        // shown.
        BluetoothPermission.showPermissionDialog((FragmentActivity) this.target);
    }
}
