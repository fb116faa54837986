package com.misalix.joyroomaudio.widget.mvvm.view.activity

import com.misalix.joyroomaudio.widget.databinding.ActivityBaseListBinding
import com.misalix.joyroomaudio.widget.mvvm.viewmodel.BaseListViewModel

/**
 * Fixes the binding to ActivityBaseListBinding, so subclasses choose only the item and view model
 * types.
 */
abstract class BaseCommonListActivity<E, VM: BaseListViewModel<E>>
    :BaseListActivity<ActivityBaseListBinding,E,VM>() {}
