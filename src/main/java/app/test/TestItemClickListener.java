package app.test;

import B0.e_2;

import E0.b_2;

import Y3.j;

import android.view.View;

import com.misalix.joyroomaudio.app.ui.test.TestActivity;

import widget.permission.bluetooth.BluetoothPermission;

/**
 * A click does not act directly; it hands the clicked position to a TestItemSelectTask.
 */
public final class TestItemClickListener implements b_2 {

    public final TestActivity activity;
    public final TestActivity.StringAdapter adapter;

    public TestItemClickListener(TestActivity testActivity, TestActivity.StringAdapter stringAdapter) {
        this.activity = testActivity;
        this.adapter = stringAdapter;
    }

    @Override
    public final void c(e_2 itemAdapter, View view, int position) {
        int defaultIndex = TestActivity.defaultIndex;
        j.e("<unused var>", itemAdapter);
        j.e("<unused var>", view);
        TestActivity.StringAdapter stringAdapter = this.adapter;
        TestActivity testActivity = this.activity;
        // The task goes through BluetoothPermission.a rather than running here, so the position
        // and adapter are captured now.
        BluetoothPermission.a(testActivity, new TestItemSelectTask(stringAdapter, position, testActivity));
    }
}
