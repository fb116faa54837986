/*
 * Holds the result code the agreement screen passes to setResult.
 */
package com.misalix.joyroomaudio.app.ui.activitys.privacy

import androidx.lifecycle.MutableLiveData
import widget.mvvm.BaseViewModel

class PrivacyAgreementViewModel : BaseViewModel() {
    val resultData = MutableLiveData<Int>()
}
