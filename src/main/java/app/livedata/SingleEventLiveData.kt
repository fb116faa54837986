/*
 * MutableLiveData that raises a shared pending flag on each setValue and wraps every observer in a
 * GuardedObserver holding this instance. It logs a warning when an observer is added while another
 * is active, since only one is meant to receive each change.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseListActivity
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {

    @JvmField
    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) { Logger.warn("Multiple observers registered but only one will be notified of changes.") }
        super.observe(owner, GuardedObserver(this, observer))
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
