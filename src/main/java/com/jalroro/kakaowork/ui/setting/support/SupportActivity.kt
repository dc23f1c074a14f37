/*
 * Shows the customer-support settings screen. On creation it records a page view and renders
 * SupportScreen in the app theme, passing the event object whose callbacks turn taps into
 * navigation: closing the activity, opening an in-app web page, the terms screen or the company
 * screen, or sharing compressed logs. Hilt injects PrivateLogger during onCreate.
 */
package com.jalroro.kakaowork.ui.setting.support

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.tool.PrivateLogger
import com.jalroro.kakaowork.ui.setting.company.AboutCompanyActivity
import com.jalroro.kakaowork.ui.setting.terms.TermsAndPolicesActivity
import com.jalroro.kakaowork.ui.web.RedirectActivity
import com.jalroro.kakaowork.domain.model.web.WebType

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class SupportActivity: Hilt_SupportActivity() {
    private val viewModel: SupportViewModel by viewModels()

    @Inject internal lateinit var privateLogger: PrivateLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.tiaraTracker.trackPage("더보기_고객센터").track()
        setContent {
            KwTheme {
                // Makes sure the view model is created
                viewModel
                // The event property is declared below but is set when the activity is built,
                // before onCreate runs, so it is ready here.
                SupportScreen(
                    false,
                    actions = event
                )
            }
        }
    }

    private val event = object : SupportEvent{
        override fun backPressed() {
            finish()
        }

        override fun goToWebView(stringRes: Int, url: String) {
            // run makes this the activity rather than the event object, so both the context and
            // getString use the activity.
            this@SupportActivity.run {
                startActivity(
                    this,
                    RedirectActivity.getIntent(
                        this,
                        url,
                        this.getString(stringRes),
                        WebType.INAPP_APP_THEME
                    )
                )
            }
        }

        override fun clickTermsAndPolicies() {
            // SINGLE_TOP reuses an instance already on top of the stack instead of stacking a
            // duplicate on repeated taps.
            startActivity(
                this@SupportActivity,
                Intent(
                    this@SupportActivity,
                    TermsAndPolicesActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }

        override fun clickAboutCompany() {
            startActivity(
                this@SupportActivity,
                Intent(
                    this@SupportActivity,
                    AboutCompanyActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }

        override fun clickSendLogs() {
            // A null uri from compressLog ends the action without opening anything; lifecycleScope
            // cancels the work if the activity is destroyed.
            lifecycleScope.launch {
                val uri = privateLogger.compressLog()?: return@launch
                val mime = contentResolver.getType(uri)
                // The read grant lets the receiving app open the log uri, and getType may return
                // null for an unknown type.
                val intent = Intent(Intent.ACTION_SEND)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setDataAndType(uri, mime)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(this@SupportActivity, intent)
            }
        }
    }
}
