/*
 * Test screen that shows a density value as whole dots per inch in a text view, set in the refresh
 * hook.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.system

import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivityTestBaseSystemBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseSimpleActivity
import app.ota.DisplayUtil

@Route(path = "/root/testBaseSystem")
class TestBaseSystemActivity : BaseSimpleActivity<ActivityTestBaseSystemBinding>() {

    override fun initRefresh() {
        // Density times the 160 dpi baseline, truncated by toInt: 2.75 gives 440.
        viewBinding.text.text = (DisplayUtil.baseFontDensity * 160).toInt().toString()
    }

    override fun loadData() {
    }

}
