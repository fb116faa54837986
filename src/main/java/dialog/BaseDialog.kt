package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import factory.ViewModelFactory
import widget.mvvm.BaseViewModel
import widget.mvvm.ViewBindingInflater

/**
 * Dialog on the given activity. The binding is the VB type argument; the view model is the
 * activity's own VM, so a dialog and its screen share state.
 *
 * The dialogs use two sets of hook names, and both run: applyStyle / initWindow in onCreate;
 * bindViews / initView, initData, bindListeners / initListener once the view exists; adjustWindow
 * in onStart, when the window has its content.
 */
abstract class BaseDialog<VB : ViewBinding, VM : BaseViewModel>(private val hostActivity: FragmentActivity) : DialogFragment() {

    lateinit var binding: VB

    lateinit var viewModel: VM

    fun getViewBinding(): VB = binding

    open fun applyStyle() {}
    open fun initWindow() {}
    open fun bindViews() {}
    open fun initView() {}
    open fun initData() {}
    open fun bindListeners() {}
    open fun initListener() {}
    open fun adjustWindow() {}

    fun setTheme(theme: Int) = setStyle(STYLE_NORMAL, theme)

    fun setStyle(theme: Int) = setStyle(STYLE_NORMAL, theme)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelFactory.create(hostActivity, this)
        applyStyle()
        initWindow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewBindingInflater.inflate(this, container) { inflater }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        initView()
        initData()
        bindListeners()
        initListener()
    }

    override fun onStart() {
        super.onStart()
        adjustWindow()
    }

    fun show() = show(hostActivity.supportFragmentManager, javaClass.simpleName)

    fun showDialog() = show()

    fun showLoading() = show()
}
