/*
 * Connects a list view model to an adapter and a pull-to-refresh layout. Pulling to refresh calls
 * loadData, which runs the model's loadData in its viewModelScope. The observed items and
 * refreshItems each replace the adapter's whole list. loadState ends the refresh as a success,
 * while errorState ends it as a failure.
 */
package com.misalix.joyroomaudio.widget.mvvm.view.activity

import bonded.BluetoothDeviceAdapter
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.misalix.joyroomaudio.widget.mvvm.viewmodel.BaseListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch

abstract class BaseListActivity<VB : ViewBinding, E,VM : BaseListViewModel<E>> :
    BaseMvvmActivity<VB, VM>() {

    /**
     * Built on first use, so createAdapter may depend on state set up before that moment.
     */
    val adapter: BluetoothDeviceAdapter by lazy { createAdapter() }

    internal val refreshLayout: SmartRefreshLayout by lazy { getRefreshLayout() }

    abstract fun getRefreshLayout(): SmartRefreshLayout

    abstract fun createAdapter(): BluetoothDeviceAdapter


    final override fun initRefresh(){
        refreshLayout.setOnRefreshListener { loadData() }
    }

    final override fun loadData() {
        val model = viewModel
        model.viewModelScope.launch {
            model.loadData()
        }
    }

    final override fun observeData() {
        viewModel.apply {
            items.observe(this@BaseListActivity) {
                adapter.setList(it as List<Any>)
            }
            refreshItems.observe(this@BaseListActivity){
                // The list is copied into a new one before the adapter receives it.
                adapter.setList(it.toMutableList() as List<Any>)
            }
            uiState.observe(this@BaseListActivity) { }
            loadState.observe(this@BaseListActivity) {
                refreshLayout.finishRefresh()
            }
            errorState.observe(this@BaseListActivity) {
                refreshLayout.finishRefresh(false)
            }
        }
    }
}
