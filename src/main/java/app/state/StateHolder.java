package app.state;

import com.elvishew.xlog.printer.Printer;

import kotlin.NoWhenBranchMatchedException;

import androidx.datastore.core.Data;
import androidx.datastore.core.Final;
import androidx.datastore.core.ReadException;
import androidx.datastore.core.State;
import androidx.datastore.core.UnInitialized;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;
import kotlinx.coroutines.internal.Symbol;

/**
 * state must hold a Printer[] before println() is called and a MutableStateFlow before getState or setState;
 * the wrong kind throws ClassCastException.
 */
public final class StateHolder implements Printer {
    // Holds either the logger array or the state flow, depending on use.
    public Object state;

    @Override
    public void println(int logLevel, String tag, String msg) {
        for (Printer stateLogger : (Printer[]) this.state) {
            stateLogger.println(logLevel, tag, msg);
        }
    }

    public State getState() {
        return (State) ((MutableStateFlow) this.state).getValue();
    }

    public void setState(State viewState) {
        Object obj;
        Object value;
        MutableStateFlow flow = (MutableStateFlow) this.state;
        // Retries until the compare-and-set succeeds; the current kind of state decides whether the new one replaces it.
        do {
            value = flow.getValue();
            State viewState2 = (State) value;
            obj = viewState2;
            if (!(viewState2 instanceof ReadException) && !Intrinsics.areEqual(viewState2, UnInitialized.INSTANCE)) {
                if (viewState2 instanceof Data) {
                    if (viewState.getVersion() > viewState2.getVersion()) {
                        obj = viewState;
                    }
                } else if (!(viewState2 instanceof Final)) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                obj = viewState;
            }
            Symbol nullMarker = NullSurrogateKt.NULL;
            if (value == null) {
                value = nullMarker;
            }
            if (obj == null) {
                obj = nullMarker;
            }
        } while (!flow.compareAndSet(value, obj));
    }
}
