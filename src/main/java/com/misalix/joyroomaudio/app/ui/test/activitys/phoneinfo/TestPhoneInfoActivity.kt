/*
 * Fills text fields with the screen's pixel size, density, dp size, drawable bucket and status bar
 * height, all read once when initRefresh runs.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.phoneinfo

import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.databinding.ActivityTestPhoneInfoBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseSimpleActivity
import app.log.LogUtils

@Route(path = "/root/phoneInfo")
class TestPhoneInfoActivity : BaseSimpleActivity<ActivityTestPhoneInfoBinding>() {

    override fun initRefresh() {

        val displayMetrics = resources.displayMetrics
        displayMetrics?.let {
            val strDpi = "width:" + displayMetrics.widthPixels + "px,height" + displayMetrics.heightPixels + "px"

            binding.widthHeightPx.text = strDpi
            binding.density.text = "density: " + displayMetrics.density
            // Dp values divide pixels by LogUtils.defaultScale and add 0.5 before truncation,
            // which rounds the result; with a scale of 3.0, 1080 px gives 360.5, shown as 360.
            val widthDp = (displayMetrics.widthPixels / LogUtils.defaultScale + 0.5f).toInt()
            val heightDp = (displayMetrics.heightPixels / LogUtils.defaultScale + 0.5f).toInt()
            binding.widthHeightDp.text = "width:" + widthDp + "dp,height" + heightDp + "dp"

            var mipmap = "... drawable-hdpi"
            val densityDpi = displayMetrics.densityDpi
            // Buckets by densityDpi: 241 to 320 is xhdpi, 321 to 480 is xxhdpi, above 480 is
            // xxxhdpi, and 240 or lower keeps the hdpi label; 440 dpi, for example, lands in
            // xxhdpi.
            if (densityDpi >= 241 && densityDpi < 321) {
                mipmap = "drawable-xhdpi"
            } else if (densityDpi >= 321 && densityDpi < 481) {
                mipmap = "drawable-xxhdpi"
            } else if (densityDpi > 480) {
                mipmap = "drawable-xxxhdpi"
            }

            mipmap += "  " + displayMetrics.densityDpi + "dpi"
            binding.drawableLevel.text = mipmap

            var statusBarHeight = 0
            // The system status_bar_height dimen is looked up by name, and an id of 0 means it was
            // not found, which leaves the shown height at 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }

            binding.statusBarHeight.text =  "statusBarHeight: $statusBarHeight"

        }
    }

    override fun loadData() {

    }
}
