/*
 * Renders the conversation background settings from the view model's default color. ConvoBgSetting
 * observes that LiveData and, once it has a value, passes it with the event callbacks to
 * ConvoBgSettingScreen. That screen shows a scrollable column with a background button, a thick
 * divider and an apply-to-all button, and sends every action out through the event interface.
 */
package com.jalroro.kakaowork.ui.setting.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.SettingArrowButtonWithImage
import com.jalroro.kakaowork.composable.SettingDividerThick
import com.jalroro.kakaowork.composable.SettingRoundButton
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.internal.colorRes
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgDefaultViewModel

@Composable
fun ConvoBgSetting(
    convoBgDefaultViewModel: ConvoBgDefaultViewModel,
    event: ConvoBgSettingEvent,
) {
    // observeAsState starts from the LiveData's current value, so it is null until a value is set;
    // nothing is drawn until then, and the screen recomposes when a value arrives.
    val defaultColor by convoBgDefaultViewModel.defaultColor.observeAsState()
    defaultColor?.let {
        ConvoBgSettingScreen(it, event)
    }
}

@Composable
fun ConvoBgSettingScreen(colorType: ConvoBgColorType, event: ConvoBgSettingEvent) {
    // Remembered per event instance, so the back callback keeps the same reference across
    // recompositions.
    val backEvent = remember(event) { event::backPressed }

    KwScaffold(
        titleRes = R.string.setting_background,
        navigationIcon = Icons.Filled.ArrowBack,
        onClickBack = backEvent
    ) { scrollState ->
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val bgText = stringResource(R.string.setting_background)
            // Not remembered, so the image follows each new colorType passed in.
            val imageResId = colorType.colorRes()
            val chageBgEvent = remember(event) { event::clickChangeBg }
            SettingArrowButtonWithImage(
                title = bgText,
                imageRes = imageResId,
                onClick = chageBgEvent
            )

            SettingDividerThick()

            val modifier = Modifier.padding(16.dp)
            val title = stringResource(id = R.string.convo_bg_default_title)
            val contents = stringResource(id = R.string.convo_bg_default_desc)
            val button = stringResource(id = R.string.apply)
            // Keyed on colorType too because the lambda captures it; keyed on event alone, it
            // would keep applying the first color after the default changes.
            val applyDefaultEvent = remember(event, colorType) { { event.clickApplyAll(colorType) } }
            SettingRoundButton(modifier, title, contents, button, onClick = applyDefaultEvent)
        }
    }
}
