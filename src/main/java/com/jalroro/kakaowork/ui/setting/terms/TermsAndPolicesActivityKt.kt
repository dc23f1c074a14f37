/*
 * Draws the terms and policies screen as a scaffold with a back arrow and a scrolling list of
 * three text rows separated by thin dividers. Back taps and row taps go to the
 * TermsAndPolicesEvent passed in, so the screen holds no state or navigation of its own.
 */
@file:JvmName("TermsAndPolicesActivityKt")

package com.jalroro.kakaowork.ui.setting.terms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.BuildConfig
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.composable.SettingText

@Composable
fun TermsAndPolicesScreen(event: TermsAndPolicesEvent) {
    KwScaffold(
        titleRes = R.string.terms_and_policies,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = event::backPressed,
    ) {
        // The scaffold's content argument goes to verticalScroll, which takes a ScrollState, so
        // the rows scroll when they overflow.
        Column(
            modifier = Modifier.verticalScroll(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each row uses one string resource both as its label and as the title sent with its
            // BuildConfig URL, so the label matches the page title.
            SettingText(stringResource(R.string.terms_of_use), fun () {
                event.goToWebView(R.string.terms_of_use, BuildConfig.TERMS_OF_USE)
            })
            SettingDividerThin()
            SettingText(stringResource(R.string.privacy_policy), fun () {
                event.goToWebView(R.string.privacy_policy, BuildConfig.PRIVACY_POLICY)
            })
            SettingDividerThin()
            SettingText(stringResource(R.string.operation_policy), fun () {
                event.goToWebView(R.string.operation_policy, BuildConfig.OPERATION_POLICY)
            })
            SettingDividerThin()
        }
    }
}
