package com.misalix.joyroomaudio.widget.mvvm.viewmodel

import app.livedata.SingleEventLiveData
import app.ui.page.PageState
import app.ui.state.ListLoadState
import app.ui.state.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.RequestResult
import widget.mvvm.LoadDataCoroutine
import widget.mvvm.BaseViewModel

/**
 * BaseListViewModel（列表基类）
 * 功能：统一管理列表数据与加载状态。
 */
abstract class BaseListViewModel<E : Any?> : BaseViewModel() {

    /** The list's source: one emission per item. */
    abstract fun itemFlow(): Flow<E>

    /**
     * Full list updates and refresh results go out on separate streams, and load state is kept
     * apart from errors.
     */
    val items = SingleEventLiveData<List<E>>()

    val refreshItems = SingleEventLiveData<List<E>>()

    val loadState = SingleEventLiveData<RequestState>()

    val errorState = SingleEventLiveData<ListLoadState>()

    private val loaded = ArrayList<E>()

    fun dataFlow(): Flow<RequestResult> = itemFlow().map { RequestResult.RequestSuccess(it) }

    fun handleResultData(data: E?) {
        if (data != null) loaded.add(data)
    }

    /**
     * Reads the whole list again. A full read goes to items with loadState SUCCESS; a failed one
     * (LoadDataCoroutine shows it as NETWORK_ERROR) sets errorState FAILED and keeps the old list.
     */
    suspend fun loadData() {
        loaded.clear()
        LoadDataCoroutine(this)()
        if (uiState.value == PageState.NETWORK_ERROR) {
            errorState.value = ListLoadState.FAILED
        } else {
            items.value = ArrayList(loaded)
            loadState.value = RequestState.SUCCESS
        }
    }

}
