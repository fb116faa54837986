/*
 * Shows the privacy agreement with two read-more links, a disagree button that closes the screen,
 * and an agree button that sets RESULT_OK and hands off to PrivacyAcceptCoroutine. Each link first
 * stores a code in the view model, 1 for viewMoreUser and 2 for viewMorePrivacy. observeData
 * forwards every stored code to setResult, so the caller sees the code of the last link opened
 * unless agree later replaces it with RESULT_OK.
 */
package com.misalix.joyroomaudio.app.ui.activitys.privacy

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.ActivityPrivacyAgreementBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity
import androidx.lifecycle.lifecycleScope
import app.about.NavigationAction
import app.about.PolicyAction
import app.privacy.PrivacyAcceptCoroutine
import app.privacy.PrivacyLinkSpan
import kotlinx.coroutines.launch

class PrivacyAgreementActivity : BaseMvvmActivity<ActivityPrivacyAgreementBinding, PrivacyAgreementViewModel>() {

    override fun shouldAutowire(): Boolean = false

    override fun loadData() {
    }

    override fun initRefresh() {
        setLinkText(viewBinding.viewMoreUser) {
            viewModel.resultData.value = 1
            NavigationAction(3, this).invoke()
        }
        setLinkText(viewBinding.viewMorePrivacy) {
            viewModel.resultData.value = 2
            PolicyAction(2, this).invoke()
        }
        viewBinding.disagree.setOnClickListener { finish() }
        viewBinding.agree.setOnClickListener {
            setResult(RESULT_OK)
            // Stores the agreement, goes on to the main screen and closes this one.
            lifecycleScope.launch { PrivacyAcceptCoroutine(this@PrivacyAgreementActivity)() }
        }
    }

    override fun observeData() {
        viewModel.resultData.observe(this) {
            setResult(it)
        }
    }

    /**
     * Makes only the first two characters of want_to_read clickable, so the string needs at least
     * two; LinkMovementMethod delivers the taps and a transparent highlight hides the press color.
     */
    private fun setLinkText(view: TextView, onClick: () -> Unit) {
        val spannableStringBuilder =
            SpannableStringBuilder(this.getString(R.string.want_to_read))
        spannableStringBuilder.setSpan(
            PrivacyLinkSpan(onClick, this),
            0,
            2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = Color.TRANSPARENT
        view.text = spannableStringBuilder
    }

}
