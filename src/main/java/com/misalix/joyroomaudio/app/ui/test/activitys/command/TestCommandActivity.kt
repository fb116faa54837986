/*
 * Lists a fixed set of named device commands and shows the raw traffic exchanged with the current
 * device. Tapping a row passes the item to a MainListener built with this activity. Meanwhile,
 * observeData collects the connection's send channel and the channel state's raw byte flow into
 * the send and receive fields as hex text. Tapping either field copies its current text to the
 * clipboard.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.command

import command.CommandListAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivityTestCommandBinding
import com.misalix.joyroomaudio.app.ui.entity.test.UITestCommandItem
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity
import app.bluetooth.devicemanager.DeviceManager
import app.devices.MainListener
import kotlinx.coroutines.launch

@Route(path = "/root/testCommand")
class TestCommandActivity : BaseMvvmActivity<ActivityTestCommandBinding, TestCommandViewModel>() {
    // item layout resource, no initial data
    private val adapter = CommandListAdapter(2131492956, null)
    /**
     * Sets up the toolbar to close the screen, makes the two hex fields copy on tap, and attaches
     * the command list with a vertical LinearLayoutManager.
     */
    override fun initRefresh() {
        binding.toolBar.setOnClick {
            finish()
        }

        // The field holds whatever the collector last wrote, for example bytes 0x0A and 0xFF
        // appear as 0AFF, so this copies that hex string.
        binding.send.setOnClickListener {
            copyToClipboard(binding.send.text.toString())
        }

        binding.receive.setOnClickListener {
            copyToClipboard(binding.receive.text.toString())
        }

        binding.recyclerView.adapter = this.adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A row sends its command to the current device (MainListener's TestCommandActivity branch).
        adapter.setOnItemClickListener(MainListener(1, this))
    }

    /**
     * Each item pairs a label with a code, and rows appear in this order, with the 595 to 599
     * codes placed after the 1001 to 1020 run.
     */
    override fun loadData() {
        val list: ArrayList<UITestCommandItem> = arrayListOf(
            UITestCommandItem("CONN_STATUS_APP_GET", 1001),
            UITestCommandItem("BATTERY_APP_GET", 1002),
            UITestCommandItem("ANC_MODE_APP_GET", 1003),
            UITestCommandItem("ANC_MODE_APP_SET", 1004),

            UITestCommandItem("EQ_INFO_APP_GET", 1005),
            UITestCommandItem("EQ_INFO_APP_SET", 1006),


            UITestCommandItem("FW_VERSION_APP_GET", 1007),

            UITestCommandItem("BTN_CONFIG_APP_GET", 1008),
            UITestCommandItem("BTN_CONFIG_APP_SET", 1009),
            UITestCommandItem("DEFAULT_BTN_CONFIG_APP_SET", 1010),


            UITestCommandItem("GAME_MODE_APP_GET", 1011),
            UITestCommandItem("GAME_MODE_APP_SET", 1012),

            UITestCommandItem("BASS_MODE_APP_GET", 1013),
            UITestCommandItem("BASS_MODE_APP_SET", 1014),

            UITestCommandItem("BATCH_NUMBER_APP_GET", 1015),
            UITestCommandItem("SN_NUMBER_APP_GET", 1016),

            UITestCommandItem("FIND_DEVICE_APP_SET", 1017),
            UITestCommandItem("RESET_DEVICE_APP_SET", 1018),

            UITestCommandItem("MULTI_CONN_MODE_APP_GET", 1019),
            UITestCommandItem("MULTI_CONN_MODE_APP_SET", 1020),

            UITestCommandItem("TEST_ERROR_FORMAT", 595),
            UITestCommandItem("TEST_ERROR_CHECK", 596),
            UITestCommandItem("TEST_ERROR_CODE", 597),

            UITestCommandItem("TEST_TIMEOUT", 599),

        )
        adapter.setList(list)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Each collect suspends for as long as its flow keeps running, so the two are launched as
     * separate coroutines; in a single coroutine the second collect would never start while the
     * first is active. Both run in lifecycleScope, so collection stops when the activity is
     * destroyed.
     */
    override fun observeData() {
        lifecycleScope.launch {
            DeviceManager.currentDevice.connection.sendChannel.collect(SendBytesCollector(this@TestCommandActivity))
        }

        lifecycleScope.launch {
            DeviceManager.currentDevice.channelState.rawBytesFlow.collect(ReceiveBytesCollector(this@TestCommandActivity))
        }
    }

    /**
     * The clipboard service is cast with as?, so a missing service only skips setPrimaryClip, and
     * the confirmation toast is shown in either case.
     */
    private fun copyToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
    }

}
