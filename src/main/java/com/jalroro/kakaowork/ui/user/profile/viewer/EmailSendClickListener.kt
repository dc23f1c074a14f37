/*
 * Opens a mail app addressed to the profile email on click. If nothing can handle the intent, a
 * toast is shown instead.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.View.OnClickListener
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.common.util.showToast

class EmailSendClickListener(
    private val factory: EmailBottomSheetFactory,
    private val activity: ProfileActivity
) : OnClickListener {

    override fun onClick(v: View) {
        val email = factory.email

        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle that scheme.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$email")
        }
        // Returns false when no app can handle the mail intent
        val result = startActivity(v.context, intent)
        // Only failure is reported to the user. A successful launch gives no toast here.
        if (!result) activity.showToast(R.string.not_found_default_app_msg, Toast.LENGTH_SHORT)
    }
}
