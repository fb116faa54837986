/*
 * Supplies the shared list layout binding, so subclasses only provide the view model, adapter and
 * refresh layout.
 */
package com.misalix.joyroomaudio.widget.mvvm.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.misalix.joyroomaudio.widget.databinding.ActivityBaseListBinding
import com.misalix.joyroomaudio.widget.mvvm.viewmodel.BaseListViewModel

abstract class BaseCommonListActivity<E, VM: BaseListViewModel<E>>
    :BaseListActivity<ActivityBaseListBinding,E,VM>() {

    /** The list shows the adapter's rows in the layout's RecyclerView, one under another. */
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs setup, which inflates viewBinding, so the RecyclerView can only be
        // touched after this call.
        super.onCreate(savedInstanceState)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
    }
}
