/*
 * Checks how setting `pickedList` reaches the screen state. `pickCount` counts only user picks,
 * while `pickedList` keeps every pick in order. `dupConvoListWithPickedMemberIds` comes from a
 * duplicate-conversation lookup that receives the picked user ids and a kind string. A failing
 * lookup still updates the count and leaves the duplicate list empty.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import android.app.Application
import android.os.Looper
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.ui.conversation.message.stub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What the picker screen shows of the picks: the user count and the conversations with exactly them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickerViewModelTest {

    /**
     * Each entry holds the lookup's second and third arguments, the picked user ids and the kind
     * string.
     */
    private val lookups = mutableListOf<List<Any?>>()

    private fun viewModel(secret: Boolean, failLookup: Boolean): PickerViewModel {
        val accounts = stub<AccountRepository> { name, _ -> if (name == "getForegroundAccountId") AccountId(1) else null }
        // With `failLookup` set, the lookup throws so the test can check the error path.
        val conversations = stub<ConversationRepository> { name, args ->
            if (name != "getDuplicatedConversationWithPickedMemberIds") null
            else if (failLookup) throw IllegalStateException("offline")
            else listOf(40L).also { lookups.add(listOf(args[1], args[2])) }
        }
        return PickerViewModel(
            getExternalDeactivatedUser = stub(), favoriteRepository = stub(), getSpaceUserUseCase = stub(),
            getUserListUseCase = stub(), userRepository = stub(), spaceRepository = stub(), searchRepository = stub(),
            accountRepository = accounts, friendRepository = stub(), conversationRepository = conversations,
            createSecretConversation = secret, profileRepository = stub(), checkUserIsOnVacation = stub(),
            getProfileWorkStatusTypeUseCase = stub(), getCustomWorkStatusBadgeTypeUseCase = stub(),
        )
    }

    private fun user(id: Long) = UserPickerItem(User(id = id, spaceId = 3, isBot = false), "", false, null, true)

    @Test
    fun `picks reach the screen with their user count and the conversations holding exactly them`() {
        // This pick is not a UserPickerItem. It is neither counted nor sent to the lookup.
        val department = object : Pick { override val id = 9L }
        val secret = viewModel(secret = true, failLookup = false)
        secret.pickedList.value = listOf(user(1), department, user(2))
        // Idling lets the view model react to the new picks before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        with(secret._state.value) {
            // The count is 2 for users 1 and 2; the department pick is not counted.
            assertEquals(2, pickCount)
            assertEquals(listOf(user(1), department, user(2)), pickedList)
            assertEquals(listOf(40L), dupConvoListWithPickedMemberIds)
        }
        // The lookup got user ids [1, 2] without the department's 9, and "secure" because the
        // picker creates secret conversations.
        assertEquals(listOf(listOf(1L, 2L), "secure"), lookups.last())

        val offline = viewModel(secret = false, failLookup = true)
        offline.pickedList.value = listOf(user(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, offline._state.value.pickCount)
        // The thrown lookup error yields an empty list rather than an exception.
        assertEquals(emptyList<Long>(), offline._state.value.dupConvoListWithPickedMemberIds)
    }
}
