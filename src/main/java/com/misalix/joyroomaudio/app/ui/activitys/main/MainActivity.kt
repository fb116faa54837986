/*
 * Main screen with tabs over a pager of fragments that can't be swiped. initRefresh attaches the
 * pager adapter, links the tab layout to the pager and then gives each tab a custom view with its
 * own title and icon. Pressing back moves the task to the background instead of finishing.
 * observeData shows a toast when the contact source state turns false. onResume starts an
 * automatic reconnect, and onDestroy ends the whole process.
 */
package com.misalix.joyroomaudio.app.ui.activitys.main

import android.os.Bundle
import android.os.Process
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.ActivityMainBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity
import app.bluetooth.devicemanager.DeviceManager
import app.ota.DisplayUtil
import helper.ActivityListenerHolder
import helper.ActivityResultHolder
import kotlinx.coroutines.launch
import main.MainPageChangeListener
import main.MainPagerAdapter
import source.ContactSource
import tab.TabItemView

class MainActivity :
    BaseMvvmActivity<ActivityMainBinding, MainAllViewModel>() {

    val bleCallbackHelper = ActivityResultHolder(this)

    val bleListenerHelper = ActivityListenerHolder(this)

    override fun loadData() {}

    override fun initRefresh() {

        viewBinding.tabLayout.addOnTabSelectedListener(
            MainPageChangeListener(this)
        )
        // 获取ViewPager适配器并设置到ViewPager
        val pagerAdapter =
            MainPagerAdapter(
                supportFragmentManager
            )

        viewBinding.viewPager.adapter = pagerAdapter

        // Keeps every page alive beside the current one. With three fragments the limit is 2. If
        // there is only one fragment, ViewPager raises the limit of 0 to its minimum of 1.
        viewBinding.viewPager.offscreenPageLimit = pagerAdapter.fragments.size - 1

        //绑定TabLayout和ViewPager
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)

        // Must run after setupWithViewPager, which recreates the tabs from the adapter and would
        // drop custom views set earlier.
        val tabLayout = viewBinding.tabLayout
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.let { tab ->
                val tabItemView = TabItemView(this)
                // The first tab starts selected, so its icon selector is set by hand to show the
                // selected state.
                if (i == 0) {
                    tabItemView.binding.icon.isSelected = true
                }
                // Index 0 is home and index 1 is "me", and every index from 2 up gets the settings
                // title and icon.
                when (i) {
                    0 -> {
                        tabItemView.setTitle(getString(R.string.home_page_title))
                        tabItemView.setIcon(R.drawable.selector_main_tab_home)
                    }

                    1 -> {
                        tabItemView.setTitle(getString(R.string.me_page_title))
                        tabItemView.setIcon(R.drawable.selector_main_tab_mine)
                    }

                    else -> {
                        tabItemView.setTitle(getString(R.string.setting_page_title))
                        tabItemView.setIcon(R.drawable.selector_main_tab_setting)
                    }
                }
                tab.setCustomView(tabItemView)
            }
        }
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The activity keeps running in the background, because finishing it would
                    // reach onDestroy and kill the process.
                    moveTaskToBack(false)
                }
            }
        )
    }

    override fun observeData() {
        lifecycleScope.launch {
            // Each false value shows the device-left toast. Collection stops when the activity is
            // destroyed.
            ContactSource.state.collect(
                MainToastCallback(
                    this@MainActivity
                )
            )
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Applied before super.onCreate so it is in place before the base class builds the
        // activity. Skipped until the display initializer has read the base density.
        if (DisplayUtil.baseFontDensity != 0f) {
            DisplayUtil.adaptDensity(this)
        }
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Finishing the whole task and then killing the process makes destroying this activity end
        // the app.
        finishAffinity()
        Process.killProcess(Process.myPid())
    }

    override fun onResume() {
        super.onResume()
        // Back on the main screen, the last device reconnects if its link was lost meanwhile.
        lifecycleScope.launch { DeviceManager.autoConnect() }
    }
}
