/*
 * Fills the about screen: setupViews reads the installed version name and shows it prefixed with
 * "V" (1.2.0 becomes V1.2.0), logging any failure and leaving the label as laid out. The row taps
 * are bound after the try, so they are set even when the lookup throws.
 */
package app.about

import app.systembar2.BaseMvvmFragment
import com.misalix.joyroomaudio.app.databinding.FragmentAboutBinding
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import listener.ViewClickListener
import logging.Logger
import android.util.Log

class AboutFragment : BaseMvvmFragment<FragmentAboutBinding, MainViewModel>() {

    override fun setupViews() {
        try {
            val context = requireActivity()
            val versionName = context.packageManager
                .getPackageInfo(context.packageName, 0)
                ?.versionName
            // A null version name leaves the label untouched.
            versionName?.run {
                dataBinding.version.text = "V$this"
            }
        } catch (exception: Exception) {
            Logger.error(Log.getStackTraceString(exception))
        }
        dataBinding.checkVersion.setOnArrowClick { ClickAction(0, this).invoke() }
        dataBinding.userAgreement.setOnArrowClick { NavigationAction(0, this).invoke() }
        dataBinding.privacyAgreement.setOnArrowClick { PolicyAction(0, this).invoke() }
        dataBinding.icp.setOnClickListener(ViewClickListener(1, this))
    }

    override fun setupData() {
    }

    override fun observe() {
    }

}
