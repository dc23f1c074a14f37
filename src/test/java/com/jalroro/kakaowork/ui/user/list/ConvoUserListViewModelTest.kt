/*
 * Drives ConvoUserListViewModel through its SavedStateHandle, changing the ids stored under
 * "user_ids" after construction. A users stub records the id list passed as the second argument of
 * each getUsers call, and an observer collects every list userList emits. The main looper is idled
 * after each change, so the lookup for one id list ends before the next is set.
 */
package com.jalroro.kakaowork.ui.user.list

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.ui.conversation.message.stub
import com.jalroro.kakaowork.ui.user.list.viewmodel.ConvoUserListViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The member list of a read/unread or reaction tab follows the ids it is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConvoUserListViewModelTest {

    @Test
    fun `each new id list is looked up for the foreground account`() {
        val requested = mutableListOf<List<Any?>>()
        // args[1] is cast to List, so the ids reach the repository as a list. Answering an empty
        // list means every lookup produces no users.
        val users = stub<UserRepository> { name, args -> if (name == "getUsers") emptyList<Any>().also { requested.add(args[1] as List<*>) } else null }
        val spaces = stub<SpaceRepository> { name, _ -> if (name == "getSpaceAppProperties") emptyList<Any>() else null }
        val accounts = stub<AccountRepository> { name, _ -> if (name == "getForegroundAccountId") AccountId(1) else null }
        // The initial ids 3 and 4 are stored as a LongArray under the key the view model reads.
        val handle = SavedStateHandle(mapOf("user_ids" to longArrayOf(3, 4)))
        val vm = ConvoUserListViewModel(GetSpaceUserUseCase(users, spaces, stub()), accounts, handle)
        val shown = mutableListOf<List<SpaceUser>>()
        // The observer is attached before the first idle, so emissions from both id lists are
        // captured.
        vm.userList.observeForever { shown += it }
        shadowOf(Looper.getMainLooper()).idle()

        // Replacing the stored value is what triggers the second lookup, and no method on the view
        // model is called.
        handle["user_ids"] = longArrayOf(5)
        shadowOf(Looper.getMainLooper()).idle()

        // One request per id list, in order: [3, 4] and then [5].
        assertEquals(listOf(listOf(3L, 4L), listOf(5L)), requested)
        // One emission per id list, each empty because the stub returns no users.
        assertEquals(listOf(emptyList<SpaceUser>(), emptyList()), shown)
    }
}
