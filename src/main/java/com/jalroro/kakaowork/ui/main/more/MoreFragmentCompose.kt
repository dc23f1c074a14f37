/*
 * Builds the More tab as a scrolling column of text rows, each handing its tap to a method of the
 * event object. State comes from the view model: two LiveData flags drive the badges, and the
 * foreground account flow decides whether the admin row appears, so a change in any of them
 * recomposes the list. The scroll state is created here and passed to the event object inside a
 * LaunchedEffect, which lets that object move the list.
 */
package com.jalroro.kakaowork.ui.main.more

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.main.more.viewmodel.MoreViewModel

/**
 * The More tab: one row per setting screen, in the order of [MoreFragmentEvent]. Notices and
 * version carry a dot while something new is there; the admin row shows only to admins.
 */
@Composable
fun MoreFragmentCompose(vm: MoreViewModel, event: MoreFragmentEvent) {
    // observeAsState starts from false, so no badge shows until the LiveData emits its first
    // value.
    val hasNewNotice by vm.hasNewNotice.observeAsState(false)
    val hasNewVersion by vm.hasNewVersion.observeAsState(false)
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started; otherwise
    // the state keeps the last account it saw.
    val account by vm.foregroundAccount.collectAsStateWithLifecycle()
    // Remembered, so the same instance survives recomposition and, as the effect key, does not
    // restart the effect.
    val scrollState = rememberScrollState()

    // Runs for as long as the screen is shown: each reselect of the tab scrolls to the top.
    LaunchedEffect(scrollState) {
        event.scrollToTop(scrollState)
    }

    Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
        MoreItem(R.string.more_alarm) { event.clickAlarm() }
        MoreItem(R.string.more_chatting) { event.clickChat() }
        MoreItem(R.string.more_switch_space) { event.clickSwitchSpace() }
        MoreItem(R.string.member) { event.clickMember() }
        MoreItem(R.string.more_invite) { event.clickInvite() }
        MoreItem(R.string.theme) { event.clickTheme() }
        // The flag read at composition is passed on, so the handler knows whether the dot was
        // showing when the row was tapped.
        MoreItem(R.string.notice_menu, hasNewNotice) { event.clickNotice(hasNewNotice) }
        // A null account or user makes the left side null, which is not true, so the admin row
        // stays hidden until an admin account is loaded.
        if (account?.user?.isAdmin() == true) {
            MoreItem(R.string.administration) { event.clickSettingAdmin() }
        }
        MoreItem(R.string.more_security) { event.clickSecurity() }
        MoreItem(R.string.data_management) { event.clickDataManagement() }
        MoreItem(R.string.lab) { event.clickLab() }
        MoreItem(R.string.more_contact) { event.clickSupport() }
        MoreItem(R.string.kakaowork_usage_guide) { event.clickKakaoWorkGuide() }
        // As with notices, the badge state shown at tap time goes to the click handler.
        MoreItem(R.string.more_version, hasNewVersion) { event.clickVersionInfo(hasNewVersion) }
        MoreItem(R.string.more_account) { event.clickAccount() }
        MoreItem(R.string.logout) { event.clickLogout() }
    }
}

/**
 * clickable comes before padding, so the whole padded row takes taps, not only the text. The badge
 * defaults to off.
 */
@Composable
private fun MoreItem(@StringRes title: Int, hasNewBadge: Boolean = false, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = stringResource(title), color = colorResource(R.color.text_black), fontSize = 15.sp)
        // When on, a 6dp gap and a 6dp accent-coloured circle follow the title.
        if (hasNewBadge) {
            Spacer(modifier = Modifier.width(6.dp))
            Box(modifier = Modifier.size(6.dp).background(colorResource(R.color.accent), CircleShape))
        }
    }
}
