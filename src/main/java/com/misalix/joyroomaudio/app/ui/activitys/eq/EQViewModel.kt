package com.misalix.joyroomaudio.app.ui.activitys.eq

import androidx.lifecycle.MutableLiveData
import com.misalix.joyroomaudio.app.ui.entity.eq.UIEQItem
import kotlinx.coroutines.flow.MutableSharedFlow
import widget.mvvm.BaseViewModel

class EQViewModel : BaseViewModel() {
    val eqItems = MutableLiveData<List<UIEQItem>>()

    val bandValues = MutableLiveData<List<Int>>()
    /**
     * With no replay, values emitted before the activity starts collecting are dropped.
     */
    val eqStateFlow = MutableSharedFlow<Boolean>()
}
