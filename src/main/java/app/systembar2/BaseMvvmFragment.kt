package app.systembar2

import androidx.viewbinding.ViewBinding
import widget.mvvm.BaseViewModel

/**
 * BaseFragment under the hook names the Devices and About tabs use: setupViews, setupData and
 * observe run as initViews, initData and observeData.
 */
abstract class BaseMvvmFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB, VM>() {

    abstract fun setupViews()

    abstract fun setupData()

    abstract fun observe()

    final override fun initViews() = setupViews()

    final override fun initData() = setupData()

    final override fun observeData() = observe()
}
