/*
 * View model for the main screen, holding a list of fragments that starts empty and can be
 * changed.
 */
package com.misalix.joyroomaudio.app.ui.activitys.main

import androidx.fragment.app.Fragment
import widget.mvvm.BaseViewModel

class MainAllViewModel : BaseViewModel() {
    val fragmentList: ArrayList<Fragment> = arrayListOf()

}
