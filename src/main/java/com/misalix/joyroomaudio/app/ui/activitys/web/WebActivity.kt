/*
 * Hosts a WebFragment in R.id.root, forwarding the launching intent's "title" int and "url" string
 * as the fragment's arguments.
 */
package com.misalix.joyroomaudio.app.ui.activitys.web

import android.os.Bundle
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.ActivityWebBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseSimpleActivity
import webview.WebFragment

class WebActivity : BaseSimpleActivity<ActivityWebBinding>() {


    override fun isMainActivity(): Boolean = true

    override fun shouldAutowire(): Boolean = false

    override fun loadData() {

    }

    override fun initRefresh() {
        val bundle = intent.extras
        // With no extras, no fragment is added and the screen stays empty; a missing title reads
        // as 0 and a missing url as an empty string.
        bundle?.let {
            val title = bundle.getInt("title")
            val url = bundle.getString("url") ?: ""
            supportFragmentManager.beginTransaction().add(R.id.root, WebFragment().apply {
                arguments = Bundle().apply {
                    putInt("title", title)
                    putString("url", url)
                }
            }).commit()
        }
    }
}
