/*
 * Bottom dialog for picking the function of one gesture. The title comes from the gesture id.
 * initData builds one row for each function in the gesture's funcList, using the current device's
 * pending response, and the view model's settingItems list is observed to fill the adapter.
 * Tapping a row sends that setting through the view model and closes the dialog.
 */
package com.misalix.joyroomaudio.app.ui.widget.dialog.bottom

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.AppContext
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureViewModel
import com.misalix.joyroomaudio.app.ui.entity.gesture.UIGestureItem
import com.misalix.joyroomaudio.app.ui.entity.gesture.UIGestureSettingItem
import com.misalix.joyroomaudio.bluetooth.business.client.entity.ButtonConfigGetResponse
import com.misalix.joyroomaudio.res.R
import com.misalix.joyroomaudio.res.databinding.DialogGestureSettingBinding
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.BaseBottomDialog
import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import manager.getCurrentDevice
import gesture.GestureFunctions

class GestureSettingDialog(context: FragmentActivity, val item: UIGestureItem) : BaseBottomDialog<DialogGestureSettingBinding, GestureViewModel>(context) {

    /**
     * Exposed as a Java field; rows are set only through the settingItems observer.
     */
    @JvmField
    val adapter = GestureSettingAdapter(R.layout.item_gesture_setting)

    override fun initView() {
        val text = StringBuilder()
            .append(AppContext.context!!.getString( when(item.gestureId) {
            0,4 -> R.string.double_click_left
            1,5 -> R.string.click_left
            2,6 -> R.string.long_click_right
            3,7 -> R.string.double_click_right
            else -> -1
        })).append(AppContext.context!!.getString(R.string.gesture_settings))
        getViewBinding().title.setText(text.toString())

        getViewBinding().recyclerView.adapter = adapter
        getViewBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.setOnItemClickListener{ _, _, position ->
            val gestureSettingItem = adapter.getItem(position)
            viewModel.sendGestureSetting(gestureSettingItem)
            dismiss()
        }

    }

    override fun initData() {

        val gestureViewModel = viewModel
        val device = JRDeviceManager.getCurrentDevice()
        // Rows are built only if the pending entry for 1008 is a ButtonConfigGetResponse;
        // otherwise settingItems is left unchanged and the list stays as it was.
        val buttonConfigGetResponse = device.getPendingResponse(1008).value
        if(buttonConfigGetResponse is ButtonConfigGetResponse) {
            gestureViewModel.settingItems.value = item.funcList.map {
                // Function bytes not listed here get -1 as their icon.
                val icon = when (it) {
                    0x01.toByte() -> R.drawable.ic_pause
                    0x02.toByte() -> R.drawable.ic_play
                    0x0B.toByte() -> R.drawable.ic_mode
                    0x03.toByte() -> R.drawable.ic_next
                    0x04.toByte() -> R.drawable.ic_last
                    0x05.toByte() -> R.drawable.ic_ite_down
                    0x06.toByte() -> R.drawable.ic_item_up
                    0x0A.toByte() -> R.drawable.ic_auto
                    0x07.toByte() -> R.drawable.ic_speech
                    0x08.toByte() -> R.drawable.ic_call
                    0x0C.toByte() -> R.drawable.ic_siri
                    0x09.toByte() -> R.drawable.ic_smart
                    else -> -1
                }

                val title = GestureFunctions.getTitleRes(it)
                // Only rows whose function equals the gesture's currentFunc are marked selected.
                UIGestureSettingItem(item.gestureId, it, icon, title, it == item.currentFunc)
            }
        }

    }

    override fun initListener() {
        // Observed with the dialog as lifecycle owner, so each list assigned to settingItems
        // replaces the adapter's rows.
        viewModel.settingItems.observe(this) {
            adapter.setList(it)
        }
    }

    class GestureSettingAdapter(layoutResId: Int, data: MutableList<UIGestureSettingItem>? = null) : BaseQuickAdapter<UIGestureSettingItem, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: UIGestureSettingItem) {
            // Binds icon, title and the selected marker, which is shown only when isSelected is
            // true.
            holder.setImageResource(R.id.icon, item.icon)
            holder.setText(R.id.title, item.title)
            holder.setVisible(R.id.selected_icon, item.isSelected)
        }
    }

}
