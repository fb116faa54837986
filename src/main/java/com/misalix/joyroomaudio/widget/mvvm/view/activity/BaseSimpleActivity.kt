/*
 * A base for screens with a binding, a plain BaseViewModel and nothing to observe.
 */
package com.misalix.joyroomaudio.widget.mvvm.view.activity

import androidx.viewbinding.ViewBinding
import widget.mvvm.BaseViewModel

abstract class BaseSimpleActivity<VM : ViewBinding> : BaseMvvmActivity<VM, BaseViewModel>() {

    override fun observeData() {
    }

}
