/*
 * Registers the "root" route group for the ARouter navigation library. When the router loads this
 * group, loadInto fills the route table it is handed with one RouteMeta per path, each pointing at
 * an Activity class. The caller owns that map and this class keeps no state, so a repeated call
 * just overwrites the same seventeen keys. Navigating to any "/root/..." path needs these entries
 * to be in that table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.misalix.joyroomaudio.app.ui.activitys.call.CallDeviceActivity;
import com.misalix.joyroomaudio.app.ui.activitys.devicecolor.DeviceColorActivity;
import com.misalix.joyroomaudio.app.ui.activitys.eq.EQActivity;
import com.misalix.joyroomaudio.app.ui.activitys.firmware.FirmwareUpdateActivity;
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureActivity;
import com.misalix.joyroomaudio.app.ui.activitys.openbt.OpenBTActivity;
import com.misalix.joyroomaudio.app.ui.activitys.searchdevice.SearchDeviceActivity;
import com.misalix.joyroomaudio.app.ui.activitys.setting.DeviceSettingActivity;
import com.misalix.joyroomaudio.app.ui.test.TestActivity;
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerActivity;
import com.misalix.joyroomaudio.app.ui.test.activitys.bluetooth.bonded.BluetoothBondedDevicesActivity;
import com.misalix.joyroomaudio.app.ui.test.activitys.command.TestCommandActivity;
import com.misalix.joyroomaudio.app.ui.test.activitys.phoneinfo.TestPhoneInfoActivity;
import com.misalix.joyroomaudio.app.ui.test.activitys.system.TestBaseSystemActivity;
import com.misalix.joyroomaudio.app.ui.test.activitys.system.TestSystemBarActivity;
import com.misalix.joyroomaudio.app.ui.test.activitys.test.KtTestActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The router reaches this group through the IRouteGroup interface when it needs routes from the
 * "root" group.
 */
public class ARouter$$Group$$root implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The double-brace HashMap is an anonymous subclass whose initializer declares one parameter,
    // connectTypeIndex, with integer type code 3; the router reads this map to know which extras
    // the screen takes.
    atlas.put("/root/BLEServer", RouteMeta.build(RouteType.ACTIVITY, BLEServerActivity.class, "/root/bleserver", "root", new HashMap<String, Integer>() {{put("connectTypeIndex", 3); }}, -1, -2147483648));
    // A null parameter map declares no injectable parameters for this screen.
    atlas.put("/root/bonded", RouteMeta.build(RouteType.ACTIVITY, BluetoothBondedDevicesActivity.class, "/root/bonded", "root", null, -1, -2147483648));
    atlas.put("/root/callDevice", RouteMeta.build(RouteType.ACTIVITY, CallDeviceActivity.class, "/root/calldevice", "root", null, -1, -2147483648));
    // Same pattern as the BLE server entry, declaring the single parameter enterPage with type
    // code 8.
    atlas.put("/root/deviceColor", RouteMeta.build(RouteType.ACTIVITY, DeviceColorActivity.class, "/root/devicecolor", "root", new HashMap<String, Integer>() {{put("enterPage", 8); }}, -1, -2147483648));
    atlas.put("/root/deviceSetting", RouteMeta.build(RouteType.ACTIVITY, DeviceSettingActivity.class, "/root/devicesetting", "root", null, -1, -2147483648));
    atlas.put("/root/eq", RouteMeta.build(RouteType.ACTIVITY, EQActivity.class, "/root/eq", "root", null, -1, -2147483648));
    atlas.put("/root/firmwareUpdate", RouteMeta.build(RouteType.ACTIVITY, FirmwareUpdateActivity.class, "/root/firmwareupdate", "root", null, -1, -2147483648));
    atlas.put("/root/gesture", RouteMeta.build(RouteType.ACTIVITY, GestureActivity.class, "/root/gesture", "root", null, -1, -2147483648));
    atlas.put("/root/ktTest", RouteMeta.build(RouteType.ACTIVITY, KtTestActivity.class, "/root/kttest", "root", null, -1, -2147483648));
    atlas.put("/root/openBT", RouteMeta.build(RouteType.ACTIVITY, OpenBTActivity.class, "/root/openbt", "root", null, -1, -2147483648));
    atlas.put("/root/phoneInfo", RouteMeta.build(RouteType.ACTIVITY, TestPhoneInfoActivity.class, "/root/phoneinfo", "root", null, -1, -2147483648));
    atlas.put("/root/searchDevice", RouteMeta.build(RouteType.ACTIVITY, SearchDeviceActivity.class, "/root/searchdevice", "root", null, -1, -2147483648));
    atlas.put("/root/test", RouteMeta.build(RouteType.ACTIVITY, TestActivity.class, "/root/test", "root", null, -1, -2147483648));
    atlas.put("/root/testBaseSystem", RouteMeta.build(RouteType.ACTIVITY, TestBaseSystemActivity.class, "/root/testbasesystem", "root", null, -1, -2147483648));
    atlas.put("/root/testCommand", RouteMeta.build(RouteType.ACTIVITY, TestCommandActivity.class, "/root/testcommand", "root", null, -1, -2147483648));
    atlas.put("/root/testSystemBar", RouteMeta.build(RouteType.ACTIVITY, TestSystemBarActivity.class, "/root/testsystembar", "root", null, -1, -2147483648));
    // WebActivity has no import, so it is named by its full class name here; key and stored path
    // match because "/root/web" is already lowercase.
    atlas.put("/root/web", RouteMeta.build(RouteType.ACTIVITY, com.misalix.joyroomaudio.app.ui.activitys.web.WebActivity.class, "/root/web", "root", null, -1, -2147483648));
  }
}
