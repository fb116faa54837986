/*
 * Draws a clickable text span as an underlined link coloured from the activity's resources, and
 * runs the given action when it is tapped.
 */
package app.privacy

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.misalix.joyroomaudio.R
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity

/**
 * ClickableSpan that forwards click events to a function.
 */
class PrivacyLinkSpan(
    private val onClickAction: () -> Unit,
    private val activity: PrivacyAgreementActivity
) : ClickableSpan() {
    override fun onClick(view: View) {
        onClickAction()
    }

    public override fun updateDrawState(ds: TextPaint) {
        // The colour is fetched through the activity on every draw, which is why the span keeps
        // that activity.
        ds.color = activity.getColor(R.color.translu_0xFF2980FF0XFF0XFF)
        ds.isUnderlineText = true
    }
}
