/*
 * Shows three battery sections (left, middle and right), each with a JRBatteryBar and text views,
 * from a layout inflated into this view. updateBars shows a section's level only when its
 * connection flag holds and its value is zero or more. Otherwise it resets that bar to 0 and hides
 * the section's percent texts. The middle section needs either flag, and it also swaps its icon
 * between the two box drawables.
 */
package com.misalix.joyroomaudio.app.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.LayoutBatteryInfoBarBinding

class JRBatteryInfoBar(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * The two-argument binding inflate attaches the layout's views directly to this
     * ConstraintLayout, so they lay out inside it.
     */
    val binding: LayoutBatteryInfoBarBinding = LayoutBatteryInfoBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A negative level means "no value": that section takes the reset branch even when its flag is
     * true.
     */
    fun updateBars(left: Boolean, right: Boolean, battery: Int, box: Int, pen: Int) {

        binding.run {
            val darkGray = context.getColor(R.color.color_999999)
            val white = context.getColor(R.color.color_FFFFFF)
            val black = context.getColor(R.color.color_333333)

            if (left && battery >= 0) {
                leftBar.setProgress(battery)
                leftText1.setTextColor(white)
                leftText3.text = context.getString(R.string.battery_percent, battery)
                // The text colour changes only above 20: 21 gives white, while 20 or less gives
                // the gray colour.
                leftText3.setTextColor(if (battery > 20) white else darkGray)
                leftText2.visibility = View.VISIBLE
                leftText3.visibility = View.VISIBLE
            } else {
                leftBar.setProgress(0)
                leftText1.setTextColor(black)
                leftText2.visibility = View.GONE
                leftText3.visibility = View.GONE
            }

            // Uses the box level and shows it when either side is flagged, unlike the outer
            // sections, which each need their own flag.
            if ((left || right) && box >= 0) {
                midBar.setProgress(box)
                midIcon.setImageResource(R.drawable.icon_battery_box)
                midText2.text = context.getString(R.string.battery_percent, box)
                midText2.setTextColor(if (box > 20) white else darkGray)
                midText1.visibility = View.VISIBLE
                midText2.visibility = View.VISIBLE
            } else {
                midBar.setProgress(0)
                // The reset branch uses a different box icon, and the next true call puts the
                // normal one back.
                midIcon.setImageResource(R.drawable.icon_battery_box_charge)
                midText1.visibility = View.GONE
                midText2.visibility = View.GONE
            }

            // The right section is driven by the pen level together with the right flag.
            if (right && pen >= 0) {
                rightBar.setProgress(pen)
                rightText1.setTextColor(white)
                rightText3.text = context.getString(R.string.battery_percent, pen)
                rightText3.setTextColor(if (pen > 20) white else darkGray)
                rightText2.visibility = View.VISIBLE
                rightText3.visibility = View.VISIBLE
            } else {
                rightBar.setProgress(0)
                rightText1.setTextColor(black)
                rightText2.visibility = View.GONE
                rightText3.visibility = View.GONE
            }
        }
    }
}
