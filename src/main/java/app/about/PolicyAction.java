package app.about;

import L3.p_2;

import Y3.j;

import android.content.Intent;
import android.os.Bundle;

import app.connection.ConnectionManager;
import app.bluetooth.devicemanager.UnbindDeviceCoroutine;
import app.AppContext;
import bluetooth.ConnectedDevice;
import app.multi.MultiItem;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity;
import com.misalix.joyroomaudio.app.ui.activitys.web.WebActivity;
import com.misalix.joyroomaudio.app.ui.entity.main.UIDevicesItem;

import h4.D_2;
import h4.W_2;

/**
 * Kind 0 needs an AboutFragment and 1 a MultiItem whose data is a UIDevicesItem; any other kind
 * needs a PrivacyAgreementActivity.
 */
public final class PolicyAction implements X3.a_2 {

    public final int kind;
    public final Object target;

    public PolicyAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object c() {
        switch (this.kind) {
            case 0:
                AboutFragment fragment = (AboutFragment) this.target;
                Intent intent = new Intent(fragment.K(), WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("title", R.string.privacy_policy);
                bundle.putString("url", "http://www.vendor.example/app/privacy_policy");
                intent.putExtras(bundle);
                fragment.R(intent);
                return p_2.a;
            case 1:
                ConnectionManager connectionManager = ConnectionManager.INSTANCE;
                String str = ((UIDevicesItem) ((MultiItem) this.target).data).mac;
                connectionManager.getClass();
                j.e("mac", str);
                // An unknown MAC maps to the shared emptyDevice, so one comparison below covers
                // both a missing entry and an empty one.
                ConnectedDevice connectedDevice = ConnectionManager.savedDevices.get(str);
                if (connectedDevice == null) {
                    connectedDevice = ConnectionManager.emptyDevice;
                }
                // Only a saved device starts an unbind; for any other MAC the click does nothing.
                if (!j.a(connectedDevice, ConnectionManager.emptyDevice)) {
                    j.e("device", connectedDevice);
                    D_2 scope = AppContext.appScope;
                    // If appScope was never set, j.g is called, and throw null then raises
                    // NullPointerException unless j.g throws first.
                    if (scope == null) {
                        j.g("appScope");
                        throw null;
                    }
                    // The unbind is launched in appScope, not in a scope bound to this screen.
                    W_2.a(scope, null, null, new UnbindDeviceCoroutine(connectedDevice, null), 3);
                }
                return p_2.a;
            default:
                PrivacyAgreementActivity privacyAgreementActivity = (PrivacyAgreementActivity) this.target;
                int i = PrivacyAgreementActivity.INIT_FLAG;
                Intent intent2 = new Intent(privacyAgreementActivity, WebActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("title", R.string.privacy_policy);
                bundle2.putString("url", "http://www.vendor.example/app/privacy_policy");
                intent2.putExtras(bundle2);
                privacyAgreementActivity.startActivity(intent2);
                return p_2.a;
        }
    }
}
