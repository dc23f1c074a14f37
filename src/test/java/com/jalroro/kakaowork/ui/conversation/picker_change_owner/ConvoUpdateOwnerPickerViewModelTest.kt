/*
 * Checks that updateOwner() hands the conversation from the saved state to the picked user and
 * then closes the picker. The call goes to the repository with the foreground account, the
 * conversation id and the user id. Success sets `finish` to Unit, while a repository failure
 * leaves `finish` null so the picker stays open.
 */
package com.jalroro.kakaowork.ui.conversation.picker_change_owner

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.ui.conversation.message.stub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Handing a conversation over to the picked member, and what closes the picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConvoUpdateOwnerPickerViewModelTest {

    private val conversation = Conversation(
        id = 7, name = "team", type = ConversationType.GROUP, allowPush = true, isOwner = true, pinnedTime = null,
        status = ConversationStatus.ACTIVATED,
    )
    /**
     * Each entry holds the arguments of one successful updateOwner call, without the last
     * argument.
     */
    private val updates = mutableListOf<List<Any?>>()

    private fun viewModel(fail: Boolean): ConvoUpdateOwnerPickerViewModel {
        val accounts = stub<AccountRepository> { name, _ -> if (name == "getForegroundAccountId") AccountId(1) else null }
        val conversations = stub<ConversationRepository> { name, args ->
            when (name) {
                "getConvoUserIds" -> listOf(1L, 2L)
                "updateOwner" -> if (fail) throw IllegalStateException("refused") else updates.add(args.dropLast(1)).let { Unit }
                else -> null
            }
        }
        return ConvoUpdateOwnerPickerViewModel(SavedStateHandle(mapOf("conversation" to conversation)), accounts, conversations, stub())
    }

    @Test
    fun `the picked member becomes owner and the picker closes, a refused hand-over keeps it open`() {
        val done = viewModel(fail = false)
        done.updateOwner(5)
        shadowOf(Looper.getMainLooper()).idle()
        // The call received account 1, conversation 7 and user 5.
        assertEquals(listOf(listOf<Any?>(AccountId(1), 7L, 5L)), updates)
        // `finish` going from null to Unit is the signal that closes the picker.
        assertEquals(Unit, done.finish.value)

        val refused = viewModel(fail = true)
        refused.updateOwner(5)
        // After the refused hand-over no value was ever set, so `finish` is still null.
        assertNull(refused.finish.value)
    }
}
