/*
 * Re-invokes DeleteContainer with a stored modifier, id and event sink.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.ui.conversation.message.side.ConvoSideUiEvent

class ConvoSettingActivityLambda33(
    val modifier: Modifier,
    val id: Long,
    val onEvent: (ConvoSideUiEvent) -> Unit,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedIgnored: Int) {
        // defaults is forwarded untouched; only changed is adjusted, by setting its lowest bit
        // before updateChangedFlags.
        ConvoSettingActivityKt.DeleteContainer(
            modifier, id, onEvent, composer,
            updateChangedFlags(changed or 1), defaults
        )
    }
}
