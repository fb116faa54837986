package app.ui.support;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * target is the Function0 to run once every requested permission is granted.
 */
public final class ListenerBridge implements RequestCallback {

    public final Object target;

    public ListenerBridge(Object obj) {
        this.target = obj;
    }

    @Override
    public void onResult(boolean z, List<String> grantedList, List<String> deniedList) {
        // The target runs only when z is true; the two lists are not read.
        if (z) {
            ((Function0<?>) this.target).invoke();
        }
    }
}
