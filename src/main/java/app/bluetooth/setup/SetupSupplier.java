package app.bluetooth.setup;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import appcontext.AppContext;
import bytes.ByteUtils;
import bytesext.ByteUtilsExt;
import app.util.CommonUtils;
import files.FileHelper;
import util.functions.ZeroArgFunction;
import logdefaults.LogDefaults;
import logger.Logger;
import router.Router;

import java.util.HashMap;

import L3.p_2;

/**
 * No-argument supplier whose result is selected by {@code kind}.
 */
public final class SetupSupplier implements ZeroArgFunction {

    /**
     * There is no target. Each call builds fresh objects, so callers get a new service, handler or
     * logger every time.
     */
    private final int kind;

    public SetupSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: { // GATT service with its characteristics (permissions: read | write)
                BluetoothGattService service = new BluetoothGattService(
                        ServiceUuids.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                // Property 4 is write without response.
                service.addCharacteristic(new BluetoothGattCharacteristic(
                        ServiceUuids.writeCharacteristicUuid,
                        4,
                        17));
                // Also stored in BluetoothServerManager.notifyCharacteristic, so each call
                // replaces that field with the characteristic of the newest service. Property 16
                // is notify.
                service.addCharacteristic(
                        BluetoothServerManager.notifyCharacteristic = new BluetoothGattCharacteristic(
                        ServiceUuids.notifyCharacteristicUuid,
                        16,
                        17));
                // 14 = read (2) | write without response (4) | write (8).
                service.addCharacteristic(new BluetoothGattCharacteristic(
                        ServiceUuids.readWriteCharacteristicUuid,
                        14,
                        17));
                // 18 = read (2) | notify (16).
                service.addCharacteristic(new BluetoothGattCharacteristic(
                        ServiceUuids.readNotifyCharacteristicUuid,
                        18,
                        17));
                return service;
            }
            case 1: { // open the device settings page
                Router.getInstance().getClass();
                Router.build("/root/deviceSetting").navigation();
                return p_2.a;
            }
            case 2: {
                return p_2.a;
            }
            case 3: { // main-thread handler
                return new Handler(Looper.getMainLooper());
            }
            default: { // logger with the "JRLog" tag
                Logger.Builder builder = new Logger.Builder();
                // Integer.MIN_VALUE is the lowest int, so it sits below any level value.
                builder.logLevel = Integer.MIN_VALUE;
                builder.tag = "JRLog";
                builder.showThreadInfo = true;
                builder.showStackTrace = true;
                builder.logFilter = null;
                builder.methodCount = 3;
                builder.logToFile = true;
                // Each default fills a field only when the builder left it null.
                if (builder.appContext == null) {
                    builder.appContext = new AppContext();
                }
                if (builder.byteUtils == null) {
                    builder.byteUtils = new ByteUtils();
                }
                if (builder.byteUtilsExt == null) {
                    builder.byteUtilsExt = new ByteUtilsExt();
                }
                if (builder.fileHelper == null) {
                    builder.fileHelper = new FileHelper();
                }
                if (builder.commonUtils == null) {
                    builder.commonUtils = new CommonUtils();
                }
                if (builder.context == null) {
                    builder.context = new AppContext();
                }
                if (builder.headers == null) {
                    // A copy, so changes to this builder's headers do not reach the map from
                    // LogDefaults.
                    builder.headers = new HashMap<>(
                            LogDefaults.DEFAULT.getHeaders());
                }
                return new Logger(builder);
            }
        }
    }
}
