package app.systembar2;

import graphics.EdgeInsets;

import core.Entry;

import insets.InsetsListener;
import insets.WindowInsetsState;

import widget.permission.bluetooth.BluetoothPermission;

import check.NullChecks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.misalix.joyroomaudio.app.ui.test.activitys.system.TestSystemBarActivity;

import java.util.ArrayList;

import request.RequestHost;

import util.ByteUtils;

import listadapter.ItemAdapter;

import app.systembar.SystemBarColors;

import app.ui.main.MainFragment;

import adapter.FlagAdapter;

import callback.ListCallback;

import itemclick.ItemClickHandler;

import result.ResultCallback;

import systemflag.FlagKind;

/**
 * Shared callback object. host must be a BaseFragment, TestSystemBarActivity, FragmentActivity or
 * RequestHost, depending on which callback fires.
 */
public final class WindowInsetsHandler implements InsetsListener, ItemClickHandler, ListCallback, ResultCallback {

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets) {
        NullChecks.parameterNotNull("rootView", view);
        // system bars and display cutout
        final EdgeInsets insets = windowInsets.impl.getInsets(135);
        NullChecks.valueNotNull("getInsets(...)", insets);

        // The first non-negative bottom inset is stored once, while noColor is still negative.
        // Later insets never overwrite it.
        if (SystemBarColors.noColor < 0 && insets.bottom >= 0) {
            SystemBarColors.noColor = insets.bottom;
        }
        BaseFragment fragment = (BaseFragment) host;
        // MainFragment gets no top padding, while other fragments sit below the top inset. Bottom
        // padding is always 0.
        int top = fragment instanceof MainFragment ? 0 : insets.top;
        view.setPadding(insets.left, top, insets.right, 0);
        // The insets are returned unchanged.
        return windowInsets;
    }

    public final Object host;

    public WindowInsetsHandler(Object host) {
        this.host = host;
    }

    @Override
    public void onItemClick(ItemAdapter itemAdapter, View view, int position) {
        int defaultFlag = TestSystemBarActivity.DEFAULT_FLAG;
        NullChecks.parameterNotNull("<unused var>", itemAdapter);
        NullChecks.parameterNotNull("<unused var>", view);
        TestSystemBarActivity testSystemBarActivity = (TestSystemBarActivity) host;
        // The entry is read before removal so its kind and value are still available for clearing
        // the flag.
        Entry item = testSystemBarActivity.currentFlagAdapter.data.get(position);
        FlagAdapter flagAdapter = testSystemBarActivity.currentFlagAdapter;
        int index = flagAdapter.data.indexOf(item);
        // The entry is removed only when found. onDataChanged runs in either case.
        if (index != -1 && index < flagAdapter.data.size()) {
            flagAdapter.data.remove(index);
            RecyclerView.g_2 observable = flagAdapter.observable;
            observable.f(index, 1);
            if (flagAdapter.data.size() == 0) {
                flagAdapter.onDataChanged();
            }
            observable.d(index, flagAdapter.data.size() - index);
        }
        flagAdapter.onDataChanged();

        FlagKind kind = (FlagKind) item.type;
        int ordinal = kind.ordinal();
        Object value = item.value;
        // Ordinal 1 clears the bits from the decor view's system UI visibility. Every other kind
        // clears window flags.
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
        // Shows the resulting window flags and UI visibility as decimal numbers.
        testSystemBarActivity.getBinding().windowFlags.setText(String.valueOf(testSystemBarActivity.getWindow().getAttributes().flags));
        testSystemBarActivity.getBinding().viewFlags.setText(String.valueOf(testSystemBarActivity.getWindow().getDecorView().getSystemUiVisibility()));
    }

    @Override
    public void onListUpdated(ByteUtils byteUtils, ArrayList list) {
        NullChecks.parameterNotNull("<unused var>", byteUtils);
        // The list is ignored. Any update just shows the Bluetooth permission dialog.
        BluetoothPermission.showPermissionDialog((FragmentActivity) host);
    }

    @Override
    public void onResult(Object obj) {
        RequestHost requestHost = (RequestHost) host;
        NullChecks.parameterNotNull("this$0", requestHost);
        // The result value is ignored. Any result starts a new ResultTask.
        requestHost.runTask(new RequestHost.ResultTask(requestHost));
    }
}
