/*
 * Carries out one sheet menu choice as a no-argument action. It launches a coroutine in the
 * captured scope, first passes profileEvent to function1, and then hides the sheet.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivityExternalSyntheticLambda13
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class ConvoSettingActivityKtExternalSyntheticLambda21(
    val coroutineScope: CoroutineScope,
    val function1: Function1<ProfileEvent, Unit>,
    val profileEvent: ProfileEvent,
    val sheetState: SheetState,
    val function0: Function0<Unit>
) : Function0<Unit> {

    /**
     * The fields are copied to locals first, so the coroutine uses the values this object held
     * when invoked.
     */
    override fun invoke() {
        val state = this.sheetState
        val onEvent = this.function1
        val event = this.profileEvent
        // Handles the menu event and hides the sheet; the completion handler reacts once done.
        this.coroutineScope.launch {
            // The event is handled before hide starts, so it has already run even if the hide is
            // later cancelled.
            onEvent(event)
            // hide suspends until the sheet finishes hiding. invokeOnCompletion still fires if the
            // coroutine is cancelled or fails.
            state.hide()
        }.invokeOnCompletion(ProfileEditActivityExternalSyntheticLambda13(1, state, this.function0))
    }
}
