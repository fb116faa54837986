/*
 * Test screen for trying system bar flags by hand. At creation the window gets translucent,
 * transparent status and navigation bars, and then two lists are bound. The upper list holds every
 * flag option and the lower one the options applied so far. Tapping an upper entry applies its
 * value as a window flag, a decor-view visibility bit or a status bar color, then appends the
 * entry below. Tapping a lower entry undoes its value the same way and removes it.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.system

import bonded.BluetoothDeviceAdapter
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.AutowiredService
import com.alibaba.android.arouter.launcher.ARouter
import com.misalix.joyroomaudio.app.databinding.ActivitySystemBarBinding
import navigationbar.NavigationBarHelper
import statusbar.StatusBarHelper
import systembar.SystemBarType

@SuppressLint("NotifyDataSetChanged")
@Route(path = "/root/testSystemBar")

class TestSystemBarActivity : AppCompatActivity() {

    companion object {
        /**
         * Used as the value of the color entry; 0 as an ARGB color is fully transparent, the same
         * as Color.TRANSPARENT.
         */
        const val DEFAULT_FLAG = 0
    }

    lateinit var viewBinding: ActivitySystemBarBinding

    /**
     * Each triple is (how to apply, label, flag or color). The first element picks the branch in
     * both click handlers, so window flags belong under WindowNavigation and View bits under
     * ViewNavigation.
     */
    val allFlags = run {
        listOf(
            Triple(SystemBarType.WindowNavigation, "W 半透明 状态栏", WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS),
            Triple(SystemBarType.ColorStatus, "W 状态栏 透明颜色", DEFAULT_FLAG),
            Triple(SystemBarType.WindowNavigation, "W 半透明 导航栏", WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION),
            Triple(SystemBarType.WindowNavigation, "W 画系统栏背景", WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS),
            Triple(SystemBarType.ViewNavigation, "V 切换 状态栏 浅色/深色", View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR),
            Triple(SystemBarType.ViewNavigation, "V 切换导航栏浅色/深色", View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR),
            Triple(
                SystemBarType.ViewNavigation,
                "V LAYOUT_STABLE",
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            ),
            Triple(
                SystemBarType.ViewNavigation,
                "V LAYOUT_HIDE_NAVIGATION",
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            ),
            Triple(
                SystemBarType.ViewNavigation,
                "V LAYOUT_FULLSCREEN",
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            ),
        )
    }

    /**
     * Both adapters hold the same Triple items; the click handlers cast items back to
     * Triple<SystemBarType, String, Int>.
     */
    val allFlagAdapter = BluetoothDeviceAdapter(1)

    val currentFlagAdapter = BluetoothDeviceAdapter(1)

    override fun onCreate(savedInstanceState: Bundle?) {

        // The helper runs only on API 29 and above; the flag and color lines after it run on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StatusBarHelper.apply(window)
        }

        // 状态栏 透明
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NavigationBarHelper.apply(window)
        }

        // 透明 导航栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        window.navigationBarColor = Color.TRANSPARENT

        // Fills ARouter-injected fields of this activity; if the service lookup returns null, the
        // autowire call is skipped.
        val autowiredService = ARouter.getInstance().build("/arouter/service/autowired").navigation() as AutowiredService?
        autowiredService?.autowire(this)
        super.onCreate(savedInstanceState)

        viewBinding = ActivitySystemBarBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.allFlag.adapter = allFlagAdapter
        viewBinding.allFlag.layoutManager = LinearLayoutManager(this)
        allFlagAdapter.setList(allFlags)
        allFlagAdapter.setOnItemClickListener { _, _, position ->
            val switchFlagItem = allFlagAdapter.getItem(position) as Triple<SystemBarType, String, Int>
            when (switchFlagItem.first) {
                SystemBarType.WindowNavigation -> window.addFlags(switchFlagItem.third)
                // OR keeps bits set by earlier taps: LIGHT_STATUS_BAR 0x2000 or LAYOUT_STABLE
                // 0x100 gives 0x2100.
                SystemBarType.ViewNavigation -> window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or switchFlagItem.third
                SystemBarType.ColorStatus -> window.statusBarColor = switchFlagItem.third
                else -> {}
            }
            // The same option can be added more than once; each tap appends another entry.
            currentFlagAdapter.addData(switchFlagItem)
        }

        viewBinding.currentFlag.adapter = currentFlagAdapter
        viewBinding.currentFlag.layoutManager = LinearLayoutManager(this)
        currentFlagAdapter.setOnItemClickListener { _, _, position ->
            val switchFlagItem = currentFlagAdapter.getItem(position) as Triple<SystemBarType, String, Int>
            when (switchFlagItem.first) {
                SystemBarType.WindowNavigation -> window.clearFlags(switchFlagItem.third)
                // AND with the inverted bit clears only that bit: 0x2100 and inv(0x100) leaves
                // 0x2000.
                SystemBarType.ViewNavigation -> window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and switchFlagItem.third.inv()
                // Removing the color entry resets the status bar to transparent.
                SystemBarType.ColorStatus -> window.statusBarColor = Color.TRANSPARENT
                else -> {}
            }
            // Removed by position after the flag is undone, since getItem(position) above must
            // still see the entry.
            currentFlagAdapter.removeAt(position)
        }

    }
}
