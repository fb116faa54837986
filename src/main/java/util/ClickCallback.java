package util;

import android.view.View;

import app.ui.calldevice.DeviceActionRunner;
import app.ui.main.MainFragment;

/**
 * Click listener bound to a target; kind 3 is the Home tab's add-device button, which runs the
 * add-device flow (Bluetooth permission and adapter check, then the search screen).
 */
public final class ClickCallback implements View.OnClickListener {

    private final int kind;
    private final MainFragment target;

    public ClickCallback(int kind, MainFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        new DeviceActionRunner(target.requireActivity(), 3).invoke();
    }
}
