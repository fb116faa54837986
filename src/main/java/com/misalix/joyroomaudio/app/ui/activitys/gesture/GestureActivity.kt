/*
 * Gesture settings screen that shows a list of gesture items and sends the user's clicks to
 * listener objects built around this activity. The list is set up in initRefresh: it gets its
 * adapter, layout manager and spacing, and the toolbar, the left and right panels, the list items
 * and the restore-default button each get a click handler. observeData starts the loading and
 * function-list coroutines in the view model's scope, which are cancelled only when the view model
 * is cleared. It also copies each gestureItems list into the adapter, passes each positionPair to
 * a UI dispatcher, and shows a dialog for each eventFlow value.
 */
package com.misalix.joyroomaudio.app.ui.activitys.gesture

import adapter.GestureAdapter
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import clicks.RestoreDefaultClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivityGestureBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity
import ralreno.SpacingDecoration
import app.ui.dispatch.UiActionDispatcher
import gesture.GestureItemListener
import gesture.GestureLeftClickListener
import gesture.GestureRightClickListener
import app.gesture.loadDataCoroutine
import app.gesture.observeFuncListGetCoroutine
import app.gesture.observeFuncListGetFailedCoroutine
import app.ui.calldevice.NavigationActionDispatcher
import kotlinx.coroutines.launch
import listener.ItemClickListenerWrapper
import util.ByteUtils

/**
 * ARouter registers this activity under this path, so other screens can open it by path.
 */
@Route(path = "/root/gesture")
class GestureActivity : BaseMvvmActivity<ActivityGestureBinding, GestureViewModel>() {
    companion object {
        @JvmField
        val defaultIndex: Int = 0
    }

    val adapter: GestureAdapter = GestureAdapter(2)

    override fun getLayoutId(): Int {
        return 2
    }

    override fun isStackTracked(): Boolean {
        return true
    }

    override fun getStackKey(): String {
        return "tag_ble_disconnected"
    }

    override fun loadData() {}

    /**
     * Builds a new dispatcher on each call; the toolbar click uses it to leave the screen.
     */
    fun backToPrevious() = NavigationActionDispatcher(2, this).invoke()

    override fun initRefresh() {
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.addItemDecoration(SpacingDecoration(9))
        viewBinding.toolBar.setOnClick {
            backToPrevious()
        }
        viewBinding.leftBg.setOnClickListener(GestureLeftClickListener(this, 0))
        viewBinding.rightBg.setOnClickListener(GestureRightClickListener(0, this))
        val viewPagerListener = GestureItemListener(0, this)

        // Item clicks reach the gesture listener built above through this wrapper.
        adapter.setOnItemClickListener(ItemClickListenerWrapper(viewPagerListener))
        viewBinding.restoreDefault.setOnClickListener(RestoreDefaultClickListener(2, this))
    }

    override fun observeData() {
        val model = viewModel
        model.viewModelScope.launch { loadDataCoroutine() }
        model.viewModelScope.launch { observeFuncListGetCoroutine(model) }
        model.viewModelScope.launch { observeFuncListGetFailedCoroutine(model) }
        // Bound to the activity's lifecycle, so updates stop when the activity is destroyed; each
        // emission replaces the whole adapter list.
        viewModel.gestureItems.observe(this) {
            adapter.setList(it)
        }
        viewModel.positionPair.observe(this) { UiActionDispatcher(2, this).invoke(it) }
        // This collection runs in the activity's lifecycleScope and ends when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.eventFlow.collect(
                GestureDialogCallback(this@GestureActivity)
            )
        }
    }
}
