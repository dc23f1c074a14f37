/*
 * Hosts the profile share screen and turns its events into navigation: back closes this activity,
 * and each of the two share options opens the share link activity with a boolean "share_qr" extra.
 */
package com.jalroro.kakaowork.ui.user.profile.share

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.BaseActivity
import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlActivity

class ProfileShareActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                // onEvent is passed as a function reference, so the composable only reports user
                // actions and never needs the activity itself.
                ProfileShareScreen(::onEvent)
            }
        }
    }

    private fun onEvent(event: ProfileShareEvent) {
        when (event) {
            is ProfileShareEvent.BackPressed -> finish()
            is ProfileShareEvent.StartShareUrl -> {
                // Both options open the share link screen and differ only in "share_qr". This
                // activity stays on the back stack underneath.
                startActivity(Intent(this, ProfileShareUrlActivity::class.java).putExtra("share_qr", false))
            }

            is ProfileShareEvent.StartShareQr -> {
                startActivity(Intent(this, ProfileShareUrlActivity::class.java).putExtra("share_qr", true))
            }
        }
    }
}
