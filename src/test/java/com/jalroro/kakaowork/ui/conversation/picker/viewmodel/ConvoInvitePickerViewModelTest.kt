/*
 * Checks what confirm() on the invite picker does for each conversation type. `viewModel` builds
 * the picker from repositories that answer by method name. Its saved state holds conversation 7
 * and original members 1 and 2, and `calls` records each invite or creation. For a group,
 * confirm() raises an alert, and only the alert's action invites the picks that aren't members yet
 * before finishing. For a 1:1, confirm() creates a new conversation holding the other original
 * member and the picks, then finishes with that conversation's id and type.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.conversation.CreateTempConvoUseCase
import com.jalroro.kakaowork.ui.conversation.message.stub
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What confirming the invite picker does for a group (invite the new picks) and for a 1:1 (a new conversation). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConvoInvitePickerViewModelTest {

    /**
     * Each entry is a method name followed by the arguments it was called with. Both halves of the
     * test share this list, so it is cleared before the 1:1 half.
     */
    private val calls = mutableListOf<List<Any?>>()

    private fun viewModel(type: ConversationType): ConvoInvitePickerViewModel {
        // User 1 matches foreground account 1 and is also in original_user_ids, which is why it is
        // left out of the new conversation's member list below.
        val me = Account.EMPTY.copy(user = User(id = 1, spaceId = 3, isBot = false))
        val accounts = stub<AccountRepository> { name, _ ->
            when (name) {
                "getForegroundAccountId" -> AccountId(1)
                "getCurrentAccount" -> me
                else -> null
            }
        }
        // Only `getConversation` depends on `type`. `inviteUser` records every argument but the
        // last, and `createTempConversation` records only its second argument.
        // `createTempConversation` always returns conversation 90 of type GROUP.
        val conversations = stub<ConversationRepository> { name, args ->
            when (name) {
                "getConversation" -> Conversation(
                    id = 7, name = "team", type = type, allowPush = true, isOwner = true, pinnedTime = null,
                    status = ConversationStatus.ACTIVATED,
                )
                "inviteUser" -> calls.add(listOf(name) + args.dropLast(1)).let { Unit }
                "createTempConversation" -> Conversation(
                    id = 90, name = "new", type = ConversationType.GROUP, allowPush = true, isOwner = true, pinnedTime = null,
                    status = ConversationStatus.ACTIVATED,
                ).also { calls.add(listOf(name, args[1])) }
                else -> null
            }
        }
        // An empty user list is enough for both the use case and the view model.
        val users = stub<UserRepository> { name, _ -> if (name == "getUsers") emptyList<User>() else null }
        // The same conversation repository goes to both the use case and the view model, so calls
        // from either one land in `calls`.
        return ConvoInvitePickerViewModel(
            CreateTempConvoUseCase(users, conversations), conversations, stub(), stub(), stub(), stub(), stub(), stub(),
            stub(), users, stub(), stub(), accounts, stub(),
            SavedStateHandle(mapOf("convo_id" to 7L, "original_user_ids" to longArrayOf(1, 2))), stub(),
        )
    }

    private fun user(id: Long) = UserPickerItem(User(id = id, spaceId = 3, isBot = false), "", false, null, true)

    @Test
    fun `a group asks to invite and invites only the new picks, a 1 to 1 makes a new conversation with everyone`() {
        val group = viewModel(ConversationType.GROUP)
        val alerts = mutableListOf<PickerViewModel.AlertData>()
        val results = mutableListOf<ConvoInvitePickerViewModel.FinishWithResult>()
        group.viewModelScope.launch { group.showAlert.collect { alerts += it } }
        group.viewModelScope.launch { group.finishWithResult.collect { results += it } }
        // Idling runs the two launched collectors, so they are subscribed before confirm() emits
        // anything.
        shadowOf(Looper.getMainLooper()).idle()
        // User 2 is already an original member and user 5 is new.
        group.pickedList.value = listOf(user(2), user(5))
        group.confirm()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also fails if more than one alert was shown.
        assertEquals(R.string.alert_msg_convo_invite, alerts.single().msgResId)
        // The invite only happens when the alert's action runs, not on confirm() itself.
        alerts.single().action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // The picks [2, 5] minus the originals [1, 2] leave [5], which is invited into
        // conversation 7 for account 1.
        assertEquals(listOf(listOf("inviteUser", AccountId(1), 7L, listOf(5L))), calls)
        assertEquals(listOf(ConvoInvitePickerViewModel.FinishWithResult(finished = true)), results)

        calls.clear()
        val direct = viewModel(ConversationType.DM)
        val created = mutableListOf<ConvoInvitePickerViewModel.FinishWithResult>()
        direct.viewModelScope.launch { direct.finishWithResult.collect { created += it } }
        shadowOf(Looper.getMainLooper()).idle()
        direct.pickedList.value = listOf(user(5))
        direct.confirm()
        shadowOf(Looper.getMainLooper()).idle()
        // The originals [1, 2] without the current user 1, plus the pick 5, give [2, 5].
        assertEquals(listOf(listOf("createTempConversation", listOf(2L, 5L))), calls)
        // The result carries id 90 and type GROUP from the created conversation, not the DM type
        // of the original.
        assertEquals(listOf(ConvoInvitePickerViewModel.FinishWithResult(90, ConversationType.GROUP)), created)
    }
}
