package util;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Click listener bound to a target; kind 2 is the Home tab's device-settings button, which opens
 * the device settings screen.
 */
public final class ClickHandler implements View.OnClickListener {

    private final int kind;
    private final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ARouter.getInstance().build("/root/deviceSetting").navigation();
    }
}
