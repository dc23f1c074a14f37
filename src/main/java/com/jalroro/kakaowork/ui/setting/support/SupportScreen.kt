/*
 * Renders the support settings screen as a scrollable column of clickable rows inside KwScaffold,
 * and forwards every tap to a SupportEvent implementation. The scaffold supplies the scroll state
 * that the column uses, and its back arrow calls backPressed. The log-sending row appears only
 * when isLoggable is true.
 */
package com.jalroro.kakaowork.ui.setting.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingArrowButtonWithNoText
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.composable.SettingText

@Composable
fun SupportScreen(
    isLoggable: Boolean,
    actions: SupportEvent
) {
    // Each click handler is wrapped in remember keyed on actions, so the same lambda is reused
    // across recompositions until a different actions object is passed.
    KwScaffold(
        titleRes = R.string.more_contact,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = remember(actions) { actions::backPressed },
    ) { scrollState ->
        Column(
            modifier = Modifier
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The FAQ and contact rows both open a web view and differ only in the title resource
            // id they pass.
            SettingText(
                title = stringResource(id = R.string.faq),
                onClick = remember(actions) { {actions.goToWebView(R.string.faq, "")} }
            )
            SettingDividerThin()
            SettingText(
                title = stringResource(id = R.string.contact),
                onClick = remember(actions) { { actions.goToWebView(R.string.contact, "") }  }
            )
            SettingDividerThin()
            SettingText(
                title = stringResource(id = R.string.about_company),
                onClick = remember(actions) { actions::clickAboutCompany}
            )
            SettingDividerThin()
            // Unlike the other rows, terms and policies uses the arrow-button row composable.
            SettingArrowButtonWithNoText(
                title = stringResource(id = R.string.terms_and_policies),
                onClick = remember(actions) { actions::clickTermsAndPolicies },
            )
            SettingDividerThin()
            // This title is a hard-coded literal, not a string resource. Its divider sits inside
            // the same branch, so no extra divider shows when the row is hidden.
            if (isLoggable) {
                SettingText(
                    title = "🚑 로그 보내기",
                    onClick = remember(actions) { actions::clickSendLogs }
                )
                SettingDividerThin()
            }
        }
    }
}
