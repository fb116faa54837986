package com.misalix.joyroomaudio.app.ui.activitys.gesture

import androidx.lifecycle.MutableLiveData
import com.misalix.joyroomaudio.app.ui.entity.gesture.UIGestureItem
import com.misalix.joyroomaudio.app.ui.entity.gesture.UIGestureSettingItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import widget.mvvm.BaseViewModel

class GestureViewModel : BaseViewModel() {
    val gestureItems: MutableLiveData<List<UIGestureItem>> = MutableLiveData()
    val settingItems: MutableLiveData<List<UIGestureSettingItem>> = MutableLiveData()
    /**
     * Starts as true before anything is collected.
     */
    val enabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Has no initial value, so observers are not called until the first pair is set.
     */
    val positionPair: MutableLiveData<Pair<Int, Int>> = MutableLiveData()
    /**
     * No replay and no buffer: a value emitted while nothing collects is dropped, so the dialog
     * only appears while the activity collects.
     */
    val eventFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
}
