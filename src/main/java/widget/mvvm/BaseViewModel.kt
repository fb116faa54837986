/*
 * Base view model giving every subclass a single-event page-state LiveData, uiState.
 */
package widget.mvvm

import androidx.lifecycle.ViewModel
import app.livedata.SingleEventLiveData
import app.ui.page.PageState

open class BaseViewModel : ViewModel() {
    val uiState = SingleEventLiveData<PageState>()
}
