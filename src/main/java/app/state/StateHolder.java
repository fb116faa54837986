package app.state;

import L3.f_2;

import W.E_2;
import W.I;
import W.P_2;
import W.U_2;
import W.c_2;

import Y3.j;

import k4.V_2;

import l4.s_2;

/**
 * state must hold a StateLogger[] before log() is called and a V_2 before getState or setState;
 * the wrong kind throws ClassCastException.
 */
public final class StateHolder implements StateLogger {
    // Holds either the logger array or the state flow, depending on use.
    public Object state;

    @Override
    public void log(int i, String str, String str2) {
        for (StateLogger stateLogger : (StateLogger[]) this.state) {
            stateLogger.log(i, str, str2);
        }
    }

    public P_2 getState() {
        return (P_2) ((V_2) this.state).getValue();
    }

    public void setState(P_2 viewState) {
        Object obj;
        j.e("newState", viewState);
        V_2 flow = (V_2) this.state;
        // Retries until the compare-and-set succeeds; the current kind of state decides whether the new one replaces it.
        do {
            Object value = flow.getValue();
            P_2 viewState2 = (P_2) value;
            obj = viewState2;
            if (!(viewState2 instanceof I) && !j.a(viewState2, U_2.b)) {
                if (viewState2 instanceof c_2) {
                    if (viewState.a > viewState2.a) {
                        obj = viewState;
                    }
                } else if (!(viewState2 instanceof E_2)) {
                    throw new f_2();
                }
            } else {
                obj = viewState;
            }
            A0.c_2 nullMarker = s_2.a;
            if (value == null) {
                value = nullMarker;
            }
            if (obj == null) {
                obj = nullMarker;
            }
        } while (!flow.k(value, obj));
    }
}
