package app.dialog;

import android.view.View;

import com.google.android.material.datepicker.r_2;
import com.misalix.joyroomaudio.app.databinding.ActivityTestCommandBinding;
import com.misalix.joyroomaudio.app.ui.test.activitys.command.TestCommandActivity;
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog;
import com.misalix.joyroomaudio.widget.widget.JRCommonItem;

import util.functions.ZeroArgFunction;

/**
 * Shared click listener. type selects the action and fixes the class target must have, so a
 * mismatch fails with ClassCastException.
 */
public final class ClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ((JRDialog) target).S(false, false);
                return;
            case 1: {
                // toggle the picker's input mode
                r_2 dialog = (r_2) target;
                dialog.M0.setEnabled(dialog.V().i());
                dialog.K0.toggle();
                // z0 flips between 0 and 1. Any value other than 1 becomes 1.
                if (dialog.z0 == 1) {
                    dialog.z0 = 0;
                } else {
                    dialog.z0 = 1;
                }
                dialog.Z(dialog.K0);
                dialog.Y();
                return;
            }
            case 2: {
                int temp = JRCommonItem.NONE;
                ((ZeroArgFunction) target).invoke();
                return;
            }
            default: {
                int defaultId = TestCommandActivity.DEFAULT_ID;
                TestCommandActivity activity = (TestCommandActivity) target;
                // Any other type copies the text of the send field on the test command screen.
                activity.copyToClipboard(((ActivityTestCommandBinding) activity.getViewBinding()).send.getText().toString());
                return;
            }
        }
    }

    public final int type;
    public final Object target;

    public ClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
