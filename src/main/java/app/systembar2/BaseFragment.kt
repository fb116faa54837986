package app.systembar2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import app.ui.calldevice.UiUpdateHandler
import factory.ViewModelFactory
import widget.mvvm.BaseViewModel
import widget.mvvm.ViewBindingInflater

/**
 * The fragment twin of BaseMvvmActivity: the binding and view model are the subclass's type
 * arguments, the root is padded by the window insets (WindowInsetsHandler), then initViews,
 * initData and observeData run once the view exists.
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    /** A public field for the Java callers; dataBinding is the same binding. */
    lateinit var binding: VB

    val dataBinding: VB
        get() = binding

    lateinit var viewModel: VM

    /** The last lifecycle event, kept by StateObserver kind 0. */
    @JvmField
    var lifecycleEvent: Lifecycle.Event? = null

    @JvmField
    var visibleNotified = false

    /** Told once, with true, when a nested fragment first shows (UiUpdateHandler kind 2). */
    @JvmField
    var visibilityCallback: ((Boolean) -> Unit)? = null

    init {
        lifecycle.addObserver(StateObserver(0, this))
    }

    abstract fun initViews()

    abstract fun initData()

    abstract fun observeData()

    fun getHostActivity(): FragmentActivity = requireActivity()

    fun isShowing(): Boolean = isVisible

    /** Only a fragment inside another BaseFragment has the parent UiUpdateHandler kind 2 checks. */
    fun refreshState(hidden: Boolean) {
        if (parentFragment is BaseFragment<*, *>) {
            UiUpdateHandler(2, this).invoke(!hidden)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelFactory.create(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewBindingInflater.inflate(this, container) { inflater }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view, WindowInsetsHandler(this))
        initViews()
        initData()
        observeData()
    }
}
