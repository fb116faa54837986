/*
 * Empty view model that supplies the type argument for the command activity.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.command

import widget.mvvm.BaseViewModel

class TestCommandViewModel : BaseViewModel() {

}
