/*
 * Makes a link-colored span that opens the dialer with its number when tapped. The dialer is only
 * prefilled; no call is placed.
 */
package com.jalroro.kakaowork.widget.span

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.view.View

import androidx.core.content.ContextCompat

import com.jalroro.kakaowork.R

class PhoneNumberSpan(
    val context: Context,
    val link: String?
) : TouchableSpan(
    ContextCompat.getColor(context, R.color.link_color),
    ContextCompat.getColor(context, R.color.link_color),
    ContextCompat.getColor(context, R.color.link_press_bg)
) {

    override fun onClick(widget: View) {
        link?.let {
            // Blank numbers are dialed as given; others lose dashes and surrounding control/space chars
            val number = if (it.isNotBlank()) it.replace("-", "").trim { c -> c <= ' ' } else it
            Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$number")
                // Needed to start an activity from a Context that may not be an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.run(context::startActivity)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
