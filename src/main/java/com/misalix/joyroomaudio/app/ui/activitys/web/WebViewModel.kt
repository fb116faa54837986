/*
 * Web screen view model that adds nothing to BaseViewModel.
 */
package com.misalix.joyroomaudio.app.ui.activitys.web

import widget.mvvm.BaseViewModel

class WebViewModel : BaseViewModel() {
}
