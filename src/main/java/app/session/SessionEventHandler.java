package app.session;

import N.a_2;

public final class SessionEventHandler implements a_2 {

    public final D_2 manager;

    public SessionEventHandler(D_2 manager) {
        this.manager = manager;
    }

    @Override
    public final void a(Object value) {
        C.k_2 info = (C.k_2) value;
        D_2 target = this.manager;
        // Values arriving while H() is false are dropped, not queued.
        if (target.H()) {
            target.m(info.a, false);
        }
    }
}
