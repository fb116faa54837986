/*
 * Groups callbacks for three hosts, and each callback casts host to the type it needs. Window
 * insets pad a fragment's view. A click in the system bar test screen removes a flag entry and
 * clears that flag. Forwarding permissions to settings shows the Bluetooth permission dialog. Only
 * a callback that matches the host's actual type can run without a ClassCastException.
 */
package app.systembar2;

import androidx.core.graphics.Insets;

import kotlin.Triple;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import widget.permission.bluetooth.BluetoothPermission;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.misalix.joyroomaudio.app.ui.test.activitys.system.TestSystemBarActivity;

import java.util.List;

import com.permissionx.guolindev.request.ForwardScope;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.systembar.SystemBarColors;

import app.ui.main.MainFragment;

import bonded.BluetoothDeviceAdapter;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Shared callback object. host must be a BaseFragment, TestSystemBarActivity or FragmentActivity,
 * depending on which callback fires.
 */
public final class WindowInsetsHandler implements OnApplyWindowInsetsListener, OnItemClickListener, ForwardToSettingsCallback {

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // system bars and display cutout
        final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

        // Records the bottom system bar inset once, while the shared value is still negative.
        // Later calls leave it unchanged even if the bottom inset changes.
        if (SystemBarColors.noColor < 0 && insets.bottom >= 0) {
            SystemBarColors.noColor = insets.bottom;
        }
        BaseFragment fragment = (BaseFragment) host;
        // MainFragment gets no top padding, so its content draws under the status bar, while every
        // other fragment is pushed below it. Bottom padding is always 0.
        int top = fragment instanceof MainFragment ? 0 : insets.top;
        view.setPadding(insets.left, top, insets.right, 0);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }

    public final Object host;

    public WindowInsetsHandler(Object host) {
        this.host = host;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> itemAdapter, View view, int position) {
        int defaultFlag = TestSystemBarActivity.DEFAULT_FLAG;
        TestSystemBarActivity testSystemBarActivity = (TestSystemBarActivity) host;
        // The tapped entry is a Triple. Its first value is an enum kind, and its third value holds
        // the flag bits to clear.
        Triple item = (Triple) testSystemBarActivity.getCurrentFlagAdapter().getData().get(position);
        BluetoothDeviceAdapter flagAdapter = testSystemBarActivity.getCurrentFlagAdapter();
        // indexOf finds the first equal entry, so when entries are duplicated the first match is
        // the one removed.
        int index = flagAdapter.getData().indexOf(item);
        if (index != -1 && index < flagAdapter.getData().size()) {
            flagAdapter.getData().remove(index);
            flagAdapter.notifyItemRangeRemoved(index, 1);
            if (flagAdapter.getData().size() == 0) {
                flagAdapter.notifyDataSetChanged();
            }
            flagAdapter.notifyItemRangeChanged(index, flagAdapter.getData().size() - index);
        }
        flagAdapter.notifyDataSetChanged();

        Enum<?> kind = (Enum<?>) item.getFirst();
        int ordinal = kind.ordinal();
        Object value = item.getThird();
        // Ordinal 1 clears the bits from the decor view's system UI visibility; for example,
        // visibility 5 with value 4 gives 5 & ~4 = 1. Every other ordinal clears the bits from the
        // window flags.
        switch (ordinal) {
            case 2: {
                int intValue = ((Number) value).intValue();
                testSystemBarActivity.getWindow().clearFlags(intValue);
                break;
            }
            case 1: {
                int intValue = ((Number) value).intValue();
                testSystemBarActivity.getWindow().getDecorView().setSystemUiVisibility(testSystemBarActivity.getWindow().getDecorView().getSystemUiVisibility() & (~intValue));
                break;
            }
            default: {
                int intValue = ((Number) value).intValue();
                testSystemBarActivity.getWindow().clearFlags(intValue);
                break;
            }
        }
        // Both current flag values are shown as decimal text after the change.
        testSystemBarActivity.getViewBinding().windowFlags.setText(String.valueOf(testSystemBarActivity.getWindow().getAttributes().flags));
        testSystemBarActivity.getViewBinding().viewFlags.setText(String.valueOf(testSystemBarActivity.getWindow().getDecorView().getSystemUiVisibility()));
    }

    @Override
    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
        // The denied list is not used, and the host must be a FragmentActivity.
        BluetoothPermission.showPermissionDialog((FragmentActivity) host);
    }
}
