/*
 * Hosts the terms and policies settings screen. It sets Compose content inside KwTheme and
 * supplies the screen's event callbacks: a back press finishes the activity, and a link tap
 * launches RedirectActivity.
 */
package com.jalroro.kakaowork.ui.setting.terms

import android.os.Bundle
import androidx.activity.compose.setContent
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.BaseActivity
import com.jalroro.kakaowork.ui.web.RedirectActivity
import com.jalroro.kakaowork.domain.model.web.WebType

class TermsAndPolicesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwTheme {
                TermsAndPolicesScreen(object : TermsAndPolicesEvent {
                    override fun backPressed() {
                        finish()
                    }

                    // The title resource is resolved to text here, so the redirect screen receives
                    // a ready string. The page always opens with the in-app, app-themed web type.
                    override fun goToWebView(titleRes: Int, url: String) {
                        startActivity(
                            RedirectActivity.getIntent(
                                this@TermsAndPolicesActivity,
                                url,
                                getString(titleRes),
                                WebType.INAPP_APP_THEME,
                            ),
                        )
                    }
                })
            }
        }
    }
}
