/*
 * Builds one of five values on demand, picked by the integer given at construction: a GATT
 * service, a navigation to the device settings route, a bare Unit, a main-thread Handler, or a
 * configured xlog LogConfiguration. Each invoke call creates fresh objects; nothing is cached
 * between calls except the notify characteristic stored on BluetoothServerManager.
 */
package app.bluetooth.setup;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvishew.xlog.LogConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument supplier whose result is selected by {@code kind}.
 */
public final class SetupSupplier implements Function0<Object> {

    /**
     * Fixed at construction; 0 to 3 pick the matching case, and every other value, negative ones
     * included, falls to the logger branch.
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
                // The second argument is the property mask and differs between the four
                // characteristics, while all four share the same permission mask.
                service.addCharacteristic(new BluetoothGattCharacteristic(
                        ServiceUuids.writeCharacteristicUuid,
                        4,
                        17));
                service.addCharacteristic(
                        BluetoothServerManager.notifyCharacteristic = new BluetoothGattCharacteristic(
                        ServiceUuids.notifyCharacteristicUuid,
                        16,
                        17));
                service.addCharacteristic(new BluetoothGattCharacteristic(
                        ServiceUuids.readWriteCharacteristicUuid,
                        14,
                        17));
                service.addCharacteristic(new BluetoothGattCharacteristic(
                        ServiceUuids.readNotifyCharacteristicUuid,
                        18,
                        17));
                return service;
            }
            case 1: { // open the device settings page
                ARouter.getInstance().build("/root/deviceSetting").navigation();
                return Unit.INSTANCE;
            }
            case 2: {
                return Unit.INSTANCE;
            }
            case 3: { // main-thread handler
                return new Handler(Looper.getMainLooper());
            }
            default: { // logger with the "JRLog" tag
                LogConfiguration.Builder builder = new LogConfiguration.Builder();
                // Integer.MIN_VALUE lies below every other int level, so no message is dropped for
                // its level.
                builder.logLevel(Integer.MIN_VALUE);
                builder.tag("JRLog");
                builder.enableThreadInfo();
                builder.enableStackTrace(3);
                builder.enableBorder();
                return builder.build();
            }
        }
    }
}
