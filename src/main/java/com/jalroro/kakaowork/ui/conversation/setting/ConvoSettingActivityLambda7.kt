/*
 * Keeps every argument of a ConvoSettingScreen call, including the sheet state, coroutine scope,
 * user, count, user list and four flags, so the screen can be invoked again with the same values.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.setting.ConvoAndAccountSetting
import com.jalroro.kakaowork.data.source.remote.model.user.User
import kotlinx.coroutines.CoroutineScope

class ConvoSettingActivityLambda7(
    val conversation: Conversation,
    val convoAndAccountSetting: ConvoAndAccountSetting,
    val convoSettingEvent: ConvoSettingEvent,
    val sheetState: SheetState,
    val function0: () -> Unit,
    val coroutineScope: CoroutineScope,
    val user: User,
    val number: Int,
    val list: List<User>,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val fourthFlag: Boolean,
    val changed: Int,
    val changedHigh: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedIgnored: Int) {
        // changed and changedHigh stay separate words; only changed gets bit 0 set, both go
        // through updateChangedFlags, and the incoming Int is ignored.
        ConvoSettingActivityKt.ConvoSettingScreen(
            conversation, convoAndAccountSetting, convoSettingEvent, sheetState, function0, coroutineScope, user,
            number, list, firstFlag, secondFlag, thirdFlag, fourthFlag, composer,
            updateChangedFlags(changed or 1), updateChangedFlags(changedHigh)
        )
    }
}
