package app.test;

import D1.s_2;

import L3.p_2;

import com.misalix.joyroomaudio.app.ui.test.TestActivity;

import h4.W_2;

/**
 * Runs the action for one list label: most labels open a route by path, and the two server labels
 * launch a coroutine through W_2.a.
 */
public final class TestItemSelectTask implements X3.a_2 {
    public final TestActivity.StringAdapter adapter;
    public final int position;
    public final TestActivity activity;

    public TestItemSelectTask(TestActivity.StringAdapter stringAdapter, int position, TestActivity testActivity) {
        this.adapter = stringAdapter;
        this.position = position;
        this.activity = testActivity;
    }

    @Override
    public final Object c() {
        int i = TestActivity.defaultIndex;
        TestActivity.StringAdapter stringAdapter = this.adapter;
        // position must be a valid index into e; the label text, not the index, picks the action.
        String item = stringAdapter.e.get(this.position);
        TestActivity testActivity = this.activity;
        // A string switch: the hash picks a case and equals rules out collisions, so labels must
        // match exactly, including full-width punctuation.
        switch (item.hashCode()) {
            case -1576679883:
                if (item.equals("BT已配对设备")) {
                    y0.a_2.b().getClass();
                    y0.a_2.a("/root/bonded").navigation();
                    break;
                }
                break;
            case -1406842887:
                if (item.equals("WebView")) {
                    y0.a_2.b().getClass();
                    y0.a_2.a("/root/web").navigation();
                    break;
                }
                break;
            case -1176551001:
                if (item.equals("BLE服务端（兼广播）")) {
                    // The BLE and BT server entries differ only in the coroutine class handed to
                    // W_2.a.
                    W_2.a(s_2.d(testActivity), null, null, new SendConnectTypeBleCoroutine(2, null), 3);
                    break;
                }
                break;
            case -339217138:
                if (item.equals("项目普通页面")) {
                    y0.a_2.b().getClass();
                    y0.a_2.a("/root/testBaseSystem").navigation();
                    break;
                }
                break;
            case 903146:
                if (item.equals("测试")) {
                    y0.a_2.b().getClass();
                    y0.a_2.a("/root/ktTest").navigation();
                    break;
                }
                break;
            case 31780683:
                if (item.equals("系统栏")) {
                    y0.a_2.b().getClass();
                    y0.a_2.a("/root/testSystemBar").navigation();
                    break;
                }
                break;
            case 89494185:
                if (item.equals("BT服务端")) {
                    W_2.a(s_2.d(testActivity), null, null, new SendConnectTypeBtCoroutine(2, null), 3);
                    break;
                }
                break;
            case 775543143:
                if (item.equals("指令测试")) {
                    y0.a_2.b().getClass();
                    y0.a_2.a("/root/testCommand").navigation();
                    break;
                }
                break;
            case 775684925:
                if (item.equals("手机信息")) {
                    y0.a_2.b().getClass();
                    y0.a_2.a("/root/phoneInfo").navigation();
                    break;
                }
                break;
            // Unknown labels do nothing and still return p_2.a.
            default:
                break;
        }
        return p_2.a;
    }
}
