package app.dialog;

import core.VoidResult;

import android.view.View;

import com.misalix.joyroomaudio.app.ui.widget.dialog.bottom.CallDeviceWaringDialog;
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog;

import util.functions.ZeroArgFunction;

/**
 * One listener for several dialog buttons. type picks the behaviour, and target must be of the
 * matching class.
 */
public final class DialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                JRDialog dialog = (JRDialog) target;
                JRDialog.Params params = dialog.params;
                if (params != null) {
                    // The commit callback is optional. It runs before S(false, false) is called on
                    // the dialog.
                    ZeroArgFunction<VoidResult> onCommit = params.onCommit;
                    if (onCommit != null) {
                        onCommit.invoke();
                    }
                }
                dialog.S(false, false);
                return;
            }
            // Any type other than 0 expects a CallDeviceWaringDialog target.
            default:
                ((CallDeviceWaringDialog) target).S(false, false);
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
