/*
 * Checks the kick picker's "select all" toggle. When nothing is picked, it picks every
 * conversation member except the current user and deactivated bots. When anything is picked, it
 * clears the picks instead. The members come from getConvoUserIds, and their details come from
 * getUsers, which returns the requested users.
 */
package com.jalroro.kakaowork.ui.conversation.picker_kick_member

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.ui.conversation.message.stub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Who "select all" picks in the kick picker, and when it clears the picks instead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConvoKickPickerViewModelTest {

    private val conversation = Conversation(
        id = 7, name = "team", type = ConversationType.GROUP, allowPush = true, isOwner = true, pinnedTime = null,
        status = ConversationStatus.ACTIVATED,
    )
    /**
     * Member 1 is the current account, member 3 is a deactivated bot and member 4 is an active
     * bot. Starting from members [1, 2, 3, 4], removing 1 and 3 leaves [2, 4].
     */
    private val users = listOf(
        User(id = 2, spaceId = 3, isBot = false),
        User(id = 3, spaceId = 3, isBot = true, status = UserStatusType.DEACTIVATED),
        User(id = 4, spaceId = 3, isBot = true, status = UserStatusType.ACTIVATED),
    )

    private fun viewModel(): ConvoKickPickerViewModel {
        val accounts = stub<AccountRepository> { name, _ -> if (name == "getForegroundAccountId") AccountId(1) else null }
        val conversations = stub<ConversationRepository> { name, _ -> if (name == "getConvoUserIds") listOf(1L, 2L, 3L, 4L) else null }
        // getUsers returns only the users whose ids appear in its second argument.
        val userRepository = stub<UserRepository> { name, args ->
            @Suppress("UNCHECKED_CAST")
            if (name == "getUsers") users.filter { it.id in (args[1] as List<Long>) } else null
        }
        return ConvoKickPickerViewModel(SavedStateHandle(mapOf("conversation" to conversation)), accounts, conversations, userRepository)
    }

    @Test
    fun `select all picks every member but me and inactive bots, and clears any picks instead`() {
        val model = viewModel()
        model.onClickAllSelect()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2L, 4L), model.pickedList.value)

        // Setting the backing list directly gives one pick without any UI. Any non-empty pick list
        // makes the next select-all clear.
        model._pickedList.value = listOf(4L)
        model.onClickAllSelect()
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing leaves an empty list, not null.
        assertEquals(emptyList<Long>(), model.pickedList.value)
    }
}
