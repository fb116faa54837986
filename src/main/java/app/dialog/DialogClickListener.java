/*
 * Handles a click on one of two dialogs, chosen by type. Type 0 treats target as a JRDialog, runs
 * its optional commit callback and then dismisses it. Any other type dismisses target as a
 * CallDeviceWaringDialog. The target must match the type, or the cast throws ClassCastException
 * when the click arrives.
 */
package app.dialog;

import dialog.BaseDialog;

import android.view.View;

import com.misalix.joyroomaudio.app.ui.widget.dialog.bottom.CallDeviceWaringDialog;
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                JRDialog dialog = (JRDialog) target;
                JRDialog.DialogConfig params = dialog.getParams();
                // Without params there is no callback to run, but the dialog is still dismissed
                // below.
                if (params != null) {
                    // The commit callback is optional. It runs before the dialog is dismissed.
                    Function0<?> onCommit = params.onCommit;
                    if (onCommit != null) {
                        onCommit.invoke();
                    }
                }
                dialog.dismiss();
                return;
            }
            default:
                ((CallDeviceWaringDialog) target).dismiss();
                return;
        }
    }

    public final int type;
    public final BaseDialog target;

    public DialogClickListener(BaseDialog target, int type) {
        this.type = type;
        this.target = target;
    }
}
