package app.session;

import N.a_2;

public final class SessionStateHandler implements a_2 {

    public final D_2 manager;

    public SessionStateHandler(D_2 manager) {
        this.manager = manager;
    }

    @Override
    public final void a(Object value) {
        C.p_2 info = (C.p_2) value;
        D_2 target = this.manager;
        // Values arriving while H() is false are dropped, not queued.
        if (target.H()) {
            target.r(info.a, false);
        }
    }
}
