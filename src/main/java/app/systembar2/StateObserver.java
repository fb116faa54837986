package app.systembar2;

import check.NullChecks;

import foreground.ForegroundState;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer with two roles chosen by kind: it either forwards events to a fragment or
 * tracks foreground state.
 */
public final class StateObserver implements LifecycleEventObserver {

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (kind) {
            case 0: {
                BaseFragment fragment = (BaseFragment) target;
                // The event is stored before refreshState(false) so the refresh sees the latest
                // one.
                fragment.lifecycleEvent = event;
                fragment.refreshState(false);
                return;
            }
            default: {
                ForegroundState state = (ForegroundState) target;
                NullChecks.parameterNotNull("this$0", state);
                // Only ON_START and ON_STOP change foreground. Other events leave it as it is.
                if (event == Lifecycle.Event.ON_START) {
                    state.foreground = true;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    state.foreground = false;
                }
                return;
            }
        }
    }

    public final int kind;
    public final Object target;

    /**
     * kind 0 needs a BaseFragment target. Any other kind needs a ForegroundState.
     */
    public StateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
