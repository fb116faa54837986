package main

import com.google.android.material.tabs.TabLayout
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import tab.TabItemView

/**
 * Marks the icon of the selected tab's custom view, and unmarks the one left.
 */
class MainPageChangeListener(private val activity: MainActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        (tab.customView as? TabItemView)?.binding?.icon?.isSelected = true
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        (tab.customView as? TabItemView)?.binding?.icon?.isSelected = false
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
