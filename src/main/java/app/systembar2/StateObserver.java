package app.systembar2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.flow.MutableStateFlow;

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
                MutableStateFlow<Integer> state = (MutableStateFlow<Integer>) target;
                // Only ON_START (1, foreground) and ON_STOP (2, background) change the state, as in
                // CheckForeBackInitializer.foregroundState. Other events leave it as it is.
                if (event == Lifecycle.Event.ON_START) {
                    state.setValue(1);
                } else if (event == Lifecycle.Event.ON_STOP) {
                    state.setValue(2);
                }
                return;
            }
        }
    }

    public final int kind;
    public final Object target;

    /**
     * kind 0 needs a BaseFragment target. Any other kind needs a foreground state flow.
     */
    public StateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
