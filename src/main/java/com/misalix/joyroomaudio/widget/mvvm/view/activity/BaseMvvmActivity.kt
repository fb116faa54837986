/*
 * Runs in two stages. beforeCreate optionally injects routed fields and creates the view model
 * before the platform onCreate. setup then inflates the binding, sets it as content and applies
 * the system bar setup. Last, it calls initRefresh, loadData and observeData in that order.
 */
package com.misalix.joyroomaudio.widget.mvvm.view.activity

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import widget.mvvm.ViewBindingInflater
import com.alibaba.android.arouter.launcher.ARouter
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRLoadingDialog
import factory.ViewModelFactory
import widget.mvvm.BaseViewModel

abstract class BaseMvvmActivity<VB : ViewBinding, VM : BaseViewModel> : BaseSystemBarActivity() {

    lateinit var viewModel: VM
    private val loadMoreListeners = mutableListOf<Any>()
    lateinit var viewBinding: VB

    /** viewBinding, under the name several screens use. */
    val binding: VB
        get() = viewBinding
    var loadingDialog: JRLoadingDialog?=null

    open fun shouldAutowire(): Boolean {
        // By default, every activity except MainActivity gets ARouter field injection.
        return this !is MainActivity
    }

    final override fun getRootView(): View {
        return viewBinding.root
    }

    final override fun beforeCreate() {
        if(shouldAutowire()){
            ARouter.getInstance().inject(this);
        }
        // This happens before super.onCreate, so viewModel is ready when the hooks in setup run.
        viewModel = createViewModel()
    }

    /**
     * 初始化viewModel
     */
    private fun createViewModel(): VM {
        return ViewModelFactory.create(this)
    }

    final override fun setup() {
        val inflater: LayoutInflater = layoutInflater
        viewBinding = ViewBindingInflater.inflate(this) { inflater }
        setContentView(viewBinding.root)
        // This must follow setContentView, because the parent setup attaches the insets listener
        // to getRootView, which reads viewBinding.
        super.setup()
        initRefresh()
        loadData()
        observeData()
    }

    abstract fun loadData()
    abstract fun initRefresh()
    abstract fun observeData()
}
