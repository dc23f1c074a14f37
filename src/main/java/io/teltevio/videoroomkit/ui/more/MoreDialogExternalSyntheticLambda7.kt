/*
 * Shared callback whose result is chosen by switching_field. Case 0 stops this user's screen
 * share. Case 1 scrolls a conversation to the bottom. Case 2 returns a ToolbarState built from
 * target as an IntRange with 0f. Any other value posts a new phone-item list for a profile edit
 * section. Cases 0, 1 and the last return Unit; only case 2 returns a value.
 */
package io.teltevio.videoroomkit.ui.more

import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.main.workboard.board_home.ToolbarState
import com.jalroro.kakaowork.ui.start.signin.workspace.LoginScreenKtExternalSyntheticLambda8
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditPhoneItem
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionViewModel
import com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyScreenKtTopBar1ExternalSyntheticLambda0
import io.teltevio.videoroomkit.service.ConferenceService

/** Callback shared by several classes; [switching_field] selects the handler. */
class MoreDialogExternalSyntheticLambda7(
    private val target: Any,
    private val switching_field: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (switching_field) {
            0 -> {
                // Uses the dialog's context, so the fragment must still be attached, or
                // requireContext throws IllegalStateException.
                ConferenceService.stopMyScreenShare((target as MoreDialog).requireContext())
                Unit
            }
            1 -> {
                (target as ConversationActivity).scrollBottom()
                Unit
            }
            2 -> ToolbarState(target as IntRange, 0.0f)
            else -> {
                val profileEditSectionViewModel = target as ProfileEditSectionViewModel
                // The new item takes the view model's section and a callback built from the same
                // view model.
                val profileEditPhoneItem = ProfileEditPhoneItem(
                    profileEditSectionViewModel.section,
                    "",
                    LoginScreenKtExternalSyntheticLambda8(profileEditSectionViewModel, 1)
                )
                val itemList = profileEditSectionViewModel._itemList
                val addItem = VoiceChatLobbyScreenKtTopBar1ExternalSyntheticLambda0(profileEditPhoneItem, 2)
                // When the list has no value yet, the function gets an empty list. postValue hands
                // the result to the main thread, so reading value right after may still give the
                // old list.
                itemList.postValue(addItem.invoke(itemList.value ?: emptyList()))
                Unit
            }
        }
    }
}
