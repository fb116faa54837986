/*
 * Shows the current device's equalizer presets in a two-column grid and lets a tap choose one.
 * loadData asks the device for its EQ info. Replies arrive on responseMap.eqState, and the view
 * model's showPreset turns each reply's preset id into the list in eqItems and the icons in
 * bandValues. A tap selects the item in the adapter and sends that preset through setPreset. Each
 * successful send, emitted on eqStateFlow, opens a new JREQLoadingDialog.
 */
package com.misalix.joyroomaudio.app.ui.activitys.eq

import adapter.ListItemAdapter
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivityEqBinding
import com.misalix.joyroomaudio.app.ui.widget.dialog.loading.JREQLoadingDialog
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity
import ralreno.AlternatingSpacingDecoration
import kotlinx.coroutines.launch
import app.bluetooth.devicemanager.DeviceManager
import androidx.lifecycle.lifecycleScope
import manager.getCurrentDevice
import app.ui.calldevice.ActivityActionDispatcher
import app.ui.dispatch.UiActionDispatcher
import kotlinx.coroutines.flow.map

@Route(path = "/root/eq")
class EQActivity : BaseMvvmActivity<ActivityEqBinding, EQViewModel>() {

    private val eqAdapter = ListItemAdapter(1)

    override fun getLayoutId(): Int {
        return 2
    }

    override fun isStackTracked(): Boolean {
        return true
    }

    override fun getStackKey(): String {
        return "tag_ble_disconnected"
    }

    override fun loadData() {
        // Runs in viewModelScope, so the request is not cancelled if this activity is destroyed
        // before it finishes.
        viewModel.viewModelScope.launch {
            DeviceManager.getCurrentDevice().requestEqInfo()
        }
    }

    override fun initRefresh() {
        viewBinding.recyclerView.run {
            adapter = eqAdapter
            layoutManager = GridLayoutManager(this@EQActivity, 2)
            addItemDecoration(AlternatingSpacingDecoration(33, 5, 14))
        }
        // The tap marks the item straight away. The marked flag in eqItems only changes once the
        // device reports back through eqState.
        eqAdapter.onItemClick = { position ->
            eqAdapter.select(position)
            viewModel.setPreset(position)
        }
        viewBinding.toolBar.setOnClick {
            ActivityActionDispatcher(1, this@EQActivity).invoke()
        }
    }

    override fun observeData() {
        val model = viewModel
        // This collection is tied to the activity rather than viewModelScope, so none survives
        // recreation.
        lifecycleScope.launch {
            // showPreset runs inside map, so it rewrites eqItems before each bandValues update.
            // For example, a state with presetId 2 marks the preset whose id is 2 and puts that
            // id's icons into bandValues.
            DeviceManager.getCurrentDevice().responseMap.eqState.map { model.showPreset(it.presetId) }.collect {
                model.bandValues.value = it
            }
        }
        viewModel.eqItems.observe(this) {
            eqAdapter.setItems(it)
        }
        viewModel.bandValues.observe(this) {
            // Redraws the whole list on every band update, whatever the values are.
            eqAdapter.notifyDataSetChanged()
        }
        // A second observer on bandValues builds a new UiActionDispatcher for each list.
        viewModel.bandValues.observe(this) { UiActionDispatcher(1, this).invoke(it) }
        lifecycleScope.launch {
            viewModel.eqStateFlow.collect {
                // A new dialog is created for each emission. The Boolean itself is not read.
                JREQLoadingDialog(this@EQActivity).showLoading()
            }
        }
    }

}
