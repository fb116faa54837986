/*
 * Kind-switched Function0 for privacy actions. Kind 0 opens the privacy-policy page in WebActivity
 * from an AboutFragment, and any other kind except 1 does the same from a
 * PrivacyAgreementActivity. Kind 1 unbinds the saved device whose mac is in a list item's
 * UIDevicesItem data. The lookup falls back to the manager's empty device when the mac is missing,
 * and unbinding is skipped whenever the result equals that empty device.
 */
package app.about;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;

import app.bluetooth.devicemanager.DeviceManager;
import app.bluetooth.devicemanager.UnbindDeviceCoroutineKt;
import app.AppContext;
import bluetooth.ConnectedDevice;
import app.multi.MultiItem;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity;
import com.misalix.joyroomaudio.app.ui.activitys.web.WebActivity;
import com.misalix.joyroomaudio.app.ui.entity.main.UIDevicesItem;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PolicyAction implements Function0<Object> {

    public final int kind;
    public final Object target;

    public PolicyAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AboutFragment fragment = (AboutFragment) this.target;
                Intent intent = new Intent(fragment.requireActivity(), WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("title", R.string.privacy_policy);
                bundle.putString("url", "http://www.vendor.example/app/privacy_policy");
                intent.putExtras(bundle);
                fragment.startActivity(intent);
                return Unit.INSTANCE;
            case 1:
                DeviceManager connectionManager = DeviceManager.INSTANCE;
                // The target must be a MultiItem whose data is a UIDevicesItem, or the casts throw
                // ClassCastException.
                String str = ((UIDevicesItem) ((MultiItem) this.target).data).mac;
                connectionManager.getClass();
                // A mac that is not among the saved devices gives null, which is replaced by the
                // empty device. An item whose device was already removed therefore does nothing.
                ConnectedDevice connectedDevice = connectionManager.getSavedDevices().get(str);
                if (connectedDevice == null) {
                    connectedDevice = connectionManager.getEmptyDevice();
                }
                // areEqual compares with equals, so a saved entry equal to the empty device is
                // also skipped, not only a missing one.
                if (!Intrinsics.areEqual(connectedDevice, connectionManager.getEmptyDevice())) {
                    // Copied into a local that is never reassigned so the coroutine lambda can
                    // capture it.
                    ConnectedDevice device = connectedDevice;
                    CoroutineScope scope = AppContext.appScope;
                    // If appScope was never set, throwUninitializedPropertyAccessException throws;
                    // the throw null after it is never reached.
                    if (scope == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appScope");
                        throw null;
                    }
                    // Launch returns immediately; the unbind result is not awaited, and Unit is
                    // returned either way.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> UnbindDeviceCoroutineKt.unbindDeviceCoroutine(device, continuation));
                }
                return Unit.INSTANCE;
            default:
                PrivacyAgreementActivity privacyAgreementActivity = (PrivacyAgreementActivity) this.target;
                Intent intent2 = new Intent(privacyAgreementActivity, WebActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("title", R.string.privacy_policy);
                bundle2.putString("url", "http://www.vendor.example/app/privacy_policy");
                intent2.putExtras(bundle2);
                privacyAgreementActivity.startActivity(intent2);
                return Unit.INSTANCE;
        }
    }
}
