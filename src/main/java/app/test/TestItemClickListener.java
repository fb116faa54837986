/*
 * Handles a tap on a row of the test list. It passes the activity to BluetoothPermission.request
 * together with a TestItemSelectTask that holds the adapter and the tapped position, so the row's
 * action is carried out by that task rather than here.
 */
package app.test;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.view.View;

import com.misalix.joyroomaudio.app.ui.test.TestActivity;

import widget.permission.bluetooth.BluetoothPermission;

public final class TestItemClickListener implements OnItemClickListener {

    public final TestActivity activity;
    public final TestActivity.StringAdapter adapter;

    public TestItemClickListener(TestActivity testActivity, TestActivity.StringAdapter stringAdapter) {
        this.activity = testActivity;
        this.adapter = stringAdapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> itemAdapter, View view, int position) {
        int defaultIndex = TestActivity.defaultIndex;
        TestActivity.StringAdapter stringAdapter = this.adapter;
        TestActivity testActivity = this.activity;
        // The task stores only the adapter and the position, so the row label is read from the
        // adapter's data when the task runs, not at click time.
        BluetoothPermission.request(testActivity, new TestItemSelectTask(stringAdapter, position, testActivity));
    }
}
