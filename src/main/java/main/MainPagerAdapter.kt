/*
 * Supplies the main screen's pager with its three fragments, made once when the adapter is built.
 */
package main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.about.AboutFragment
import app.devices.DevicesFragment
import app.ui.main.MainFragment

/**
 * The three pages of the main screen: Home, Devices, About.
 */
class MainPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * These are built eagerly and kept, so getItem returns the same instance every time, and the
     * list order sets the page positions 0, 1 and 2.
     */
    val fragments: List<Fragment> = listOf(MainFragment(), DevicesFragment(), AboutFragment())

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page is resumed.
     */
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
