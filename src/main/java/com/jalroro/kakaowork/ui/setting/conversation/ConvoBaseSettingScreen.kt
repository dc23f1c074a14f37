/*
 * Renders the conversation settings page. ConvoBaseSetting reads the view model's five LiveData
 * values as Compose state and waits until all of them are non-null. It then packs them into
 * ConvoBaseSettingValues and passes them to ConvoBaseSettingScreen. The screen keeps no state of
 * its own: it draws rows from those values and forwards every click, toggle and back press to the
 * ConvoBaseSettingEvent handler.
 */
package com.jalroro.kakaowork.ui.setting.conversation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingArrowButtonWithImage
import com.jalroro.kakaowork.composable.SettingArrowButtonWithText
import com.jalroro.kakaowork.composable.SettingDividerThick
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.composable.SettingSwitch
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType
import com.jalroro.kakaowork.internal.colorRes
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBaseSettingViewModel

@Composable
internal fun ConvoBaseSetting(
    model: ConvoBaseSettingViewModel,
    event: ConvoBaseSettingEvent,
) {
    // observeAsState recomposes this function on each new LiveData value, and it holds null until
    // the LiveData has a value.
    val bgColor by model.bgColor.observeAsState()
    val fontSize by model.fontSize.observeAsState()
    val enterKeyEnable by model.enterKeyEnable.observeAsState()
    val bigDataEnable by model.bigDataEnable.observeAsState()
    val replyBySwipeEnable by model.replyBySwipeEnable.observeAsState()
    // Nothing is shown until every setting has been loaded
    val convoBaseSettingValues = ConvoBaseSettingValues(
        bgColor = bgColor?.let { it }?: return,
        fontSize = fontSize?.let { it }?: return,
        enterKeyEnable = enterKeyEnable?.let { it }?: return,
        bigDataEnable = bigDataEnable?.let { it }?: return,
        replyBySwipeEnable = replyBySwipeEnable?.let { it }?: return,
    )
    // Reached only when all five values are non-null; if fontSize is still null, for example, the
    // early return skips this call and nothing is emitted in that composition.
    ConvoBaseSettingScreen(convoBaseSettingValues, event)
}

/**
 * Takes plain values and a handler rather than the view model, so it can be composed with any
 * fixed ConvoBaseSettingValues.
 */
@Composable
internal fun ConvoBaseSettingScreen(
    values: ConvoBaseSettingValues,
    event: ConvoBaseSettingEvent
) {
    // The back arrow forwards to event.backPressed.
    KwScaffold(
        navigationIcon = Icons.Default.ArrowBack,
        onClickBack = event::backPressed,
        titleRes = R.string.more_chatting
    ) {
        // `it` must be a ScrollState, since verticalScroll takes one, so the column scrolls once
        // the rows are taller than the content area.
        Column(modifier = Modifier.verticalScroll(it)) {
            SettingArrowButtonWithText(
                title = stringResource(R.string.font_size),
                buttonDesc = stringResource(
                    when (values.fontSize) {
                        ConvoFontSizeType.SMALL -> R.string.small
                        ConvoFontSizeType.NORMAL -> R.string.normal
                        ConvoFontSizeType.LARGE -> R.string.large
                        ConvoFontSizeType.VERY_LARGE -> R.string.very_large
                    }
                ),
                onClick = event::clickFontSize
            )
            SettingDividerThin()
            // colorRes turns the stored background type into the value passed as imageRes.
            SettingArrowButtonWithImage(
                imageRes = colorRes(values.bgColor),
                title = stringResource(R.string.setting_background),
                onClick = event::clickBackGround
            )
            SettingDividerThick()
            // Each switch is checked from values, and its new state goes to the matching toggle
            // handler.
            SettingSwitch(
                title = stringResource(R.string.setting_send_message_with_enter_key),
                checked = values.enterKeyEnable,
                onToggleSwitch = event::toggleUseEnter
            )
            SettingDividerThick()
            SettingSwitch(
                title = stringResource(R.string.setting_reply_by_swipe),
                subtitle = stringResource(R.string.setting_reply_by_swipe_desc),
                checked = values.replyBySwipeEnable,
                onToggleSwitch = event::toggleUseReplyBySwipe
            )
            SettingDividerThick()
            SettingSwitch(
                title = stringResource(R.string.setting_big_data_usage),
                subtitle = stringResource(R.string.setting_big_data_usage_desc),
                checked = values.bigDataEnable,
                onToggleSwitch = event::toggleBigDataEnable
            )
        }
    }
}
