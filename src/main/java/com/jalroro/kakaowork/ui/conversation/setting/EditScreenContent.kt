/*
 * A Composer calls this to run MakeConversationProfileEditScreen again with the model, state and
 * event it holds. It ignores the incoming int and passes on changed with its lowest bit set, run
 * through updateChangedFlags.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel

class EditScreenContent(
    private val model: MakeConversationProfileViewModel,
    private val state: MakeConversationProfileViewModel.EditState,
    private val event: ConvoProfileEditEvent,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, p2: Int) {

        val updateChangedFlags = updateChangedFlags(changed or 1)

        MakeConversationProfileEditScreen(model, state, event, composer, updateChangedFlags)
    }

}
