package app.dialog2;

import callback.Callback;
import dialog.DialogHost;

public final class DialogDismissListener implements Callback, DialogHost.DismissListener {
    @Override
    public void onDialogDismiss(DialogHost.Session session, DialogHost host) {
        // Every dismissal finishes the session; the host argument is not used.
        session.finish();
    }
}
