package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import widget.mvvm.ViewBindingInflater

object ViewModelFactory {
    /**
     * The view model of the ViewModel type argument of host's class, kept in owner's store. A
     * dialog passes its activity as owner, so it shares the activity's view model.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VM : ViewModel> create(owner: ViewModelStoreOwner, host: Any = owner): VM =
        ViewModelProvider(owner)[ViewBindingInflater.typeArgument(host.javaClass, ViewModel::class.java) as Class<VM>]
}
