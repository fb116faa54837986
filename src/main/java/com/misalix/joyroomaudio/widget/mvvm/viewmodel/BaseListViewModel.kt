package com.misalix.joyroomaudio.widget.mvvm.viewmodel

import app.livedata.SingleEventLiveData
import app.ui.state.ListLoadState
import app.ui.state.RequestState
import k4.I
import widget.mvvm.BaseViewModel

/**
 * BaseListViewModel（列表基类）
 * 功能：统一管理列表数据与加载状态。
 */
abstract class BaseListViewModel<E : Any?> : BaseViewModel() {

    abstract val scope: I

    /**
     * Full list updates and refresh results go out on separate streams, and load state is kept
     * apart from errors.
     */
    val items = SingleEventLiveData<List<E>>()

    val refreshItems = SingleEventLiveData<List<E>>()

    val loadState = SingleEventLiveData<RequestState>()

    val errorState = SingleEventLiveData<ListLoadState>()

}
