/*
 * Holds the color list that DeviceColorActivity builds in loadData and shows through its observer.
 */
package com.misalix.joyroomaudio.app.ui.activitys.devicecolor

import androidx.lifecycle.MutableLiveData
import com.misalix.joyroomaudio.app.ui.entity.devicecolor.UIDeviceColorItem
import widget.mvvm.BaseViewModel

class DeviceColorViewModel : BaseViewModel() {
    val colorItems = MutableLiveData<List<UIDeviceColorItem>>()
}
