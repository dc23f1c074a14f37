package com.jalroro.kakaowork.ui.user.profile.share

import android.os.Bundle
import androidx.activity.compose.setContent
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.BaseActivity

class ProfileShareActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            KwTheme {
                ProfileShareScreen(::onEvent)
            }
        }
    }

    /**
     * The screen never navigates on its own. Every tap arrives here as a ProfileShareEvent and
     * becomes finish() or a new activity.
     */
    private fun onEvent(event: ProfileShareEvent) {
        when (event) {
            is ProfileShareEvent.BackPressed -> finish()
            is ProfileShareEvent.StartShareUrl -> {
                // Both options open ShareEmployeeSelectActivity and differ only in the intent
                // factory. This activity stays on the back stack underneath.
                startActivity(ShareEmployeeSelectActivity.newIntentForCreateProfileLink(this))
            }

            is ProfileShareEvent.StartShareQr -> {
                startActivity(ShareEmployeeSelectActivity.newIntentForUserQr(this))
            }
        }
    }
}
