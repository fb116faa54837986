/*
 * Passes a value to the delegate only when the owner's pending flag was true, clearing it in one
 * compare-and-set, so each pending value reaches one observer.
 */
package app.livedata;

import androidx.lifecycle.Observer;

public final class GuardedObserver implements Observer {
    public final Observer delegate;
    public final SingleEventLiveData owner;

    public GuardedObserver(SingleEventLiveData owner, Observer delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onChanged(Object obj) {
        if (this.owner.pending.compareAndSet(true, false)) {
            this.delegate.onChanged(obj);
        }
    }
}
