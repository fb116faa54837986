package app.about

import app.systembar2.BaseMvvmFragment
import com.misalix.joyroomaudio.app.databinding.FragmentAboutBinding
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import listener.ViewClickListener
import logging.Logger
import util.ByteUtils

class AboutFragment : BaseMvvmFragment<FragmentAboutBinding, MainViewModel>() {

    override fun setupViews() {
        // Lookup failures are logged, not thrown, and the version label is left unchanged.
        try {
            val context = requireActivity()
            val versionName = context.packageManager
                .getPackageInfo(context.packageName, 0)
                ?.versionName
            // A null versionName leaves the label as is. Otherwise it reads, for example,
            // "V1.2.0".
            versionName?.run {
                dataBinding.version.text = "V$this"
            }
        } catch (exception: Exception) {
            Logger.error(ByteUtils.toLogString(exception))
        }
        // Click handlers are wired even when the version lookup failed.
        dataBinding.checkVersion.setClickAction(ClickAction(0, this))
        dataBinding.userAgreement.setClickAction(NavigationAction(0, this))
        dataBinding.privacyAgreement.setClickAction(PolicyAction(0, this))
        dataBinding.icp.setOnClickListener(ViewClickListener(1, this))
    }

    override fun setupData() {
    }

    override fun observe() {
    }

}
