/*
 * Carries out the action for one row of the test list. It reads the row's label from the adapter's
 * data at the stored position. Depending on the label, it either opens an ARouter route or
 * launches a coroutine in the activity's lifecycle scope. A label that matches no case does
 * nothing, and invoke returns Unit in every case.
 */
package app.test;

import androidx.lifecycle.LifecycleOwnerKt;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import com.misalix.joyroomaudio.app.ui.test.TestActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Implements Function0 so it can be handed over as a zero-argument callback; its three fields are
 * set once in the constructor and never changed.
 */
public final class TestItemSelectTask implements Function0<Object> {
    public final TestActivity.StringAdapter adapter;
    public final int position;
    public final TestActivity activity;

    public TestItemSelectTask(TestActivity.StringAdapter stringAdapter, int position, TestActivity testActivity) {
        this.adapter = stringAdapter;
        this.position = position;
        this.activity = testActivity;
    }

    @Override
    public final Object invoke() {
        int i = TestActivity.defaultIndex;
        TestActivity.StringAdapter stringAdapter = this.adapter;
        // The position must still be a valid index into the adapter's current data; if the list
        // changed after the click, this may read a different row or fail.
        String item = stringAdapter.getData().get(this.position);
        TestActivity testActivity = this.activity;
        // Each case constant is the String.hashCode of the label that is checked inside it; the
        // equals check rejects another label that shares the hash, and for such a label nothing
        // runs.
        switch (item.hashCode()) {
            case -1576679883:
                if (item.equals("BT已配对设备")) {
                    // Calling navigation() with no arguments opens whatever target is registered
                    // under this route path.
                    ARouter.getInstance().build("/root/bonded").navigation();
                    break;
                }
                break;
            case -1406842887:
                if (item.equals("WebView")) {
                    ARouter.getInstance().build("/root/web").navigation();
                    break;
                }
                break;
            case -1176551001:
                if (item.equals("BLE服务端（兼广播）")) {
                    // The coroutine runs in the activity's lifecycle scope, so it is cancelled
                    // when that lifecycle is destroyed; the lambda ignores its scope and passes
                    // only the continuation to the suspend function.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(testActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SendConnectTypeBleCoroutineKt.sendConnectTypeBleCoroutine(continuation));
                    break;
                }
                break;
            case -339217138:
                if (item.equals("项目普通页面")) {
                    ARouter.getInstance().build("/root/testBaseSystem").navigation();
                    break;
                }
                break;
            case 903146:
                if (item.equals("测试")) {
                    ARouter.getInstance().build("/root/ktTest").navigation();
                    break;
                }
                break;
            case 31780683:
                if (item.equals("系统栏")) {
                    ARouter.getInstance().build("/root/testSystemBar").navigation();
                    break;
                }
                break;
            case 89494185:
                if (item.equals("BT服务端")) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(testActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SendConnectTypeBtCoroutineKt.sendConnectTypeBtCoroutine(continuation));
                    break;
                }
                break;
            case 775543143:
                if (item.equals("指令测试")) {
                    ARouter.getInstance().build("/root/testCommand").navigation();
                    break;
                }
                break;
            case 775684925:
                if (item.equals("手机信息")) {
                    ARouter.getInstance().build("/root/phoneInfo").navigation();
                    break;
                }
                break;
            // Labels with an unmatched hash end up here, and the method still returns Unit.
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
