/*
 * Tests toggling spaces in JoinableGridPickViewModel. The account fake returns AccountId(7) for
 * getForegroundAccountId and Account.EMPTY for any other call, and every workboard call returns
 * the same two shareable spaces. uiState is read straight after each toggle without idling the
 * main looper, so the test needs toggle's effect on pickedSpace to be visible at once.
 */
package com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick

import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.ShareableSpaceDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.SimpleSpaceDto
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Picking and unpicking spaces on the grid pick screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class JoinableGridPickViewModelTest {

    /**
     * Answers by method name only and ignores arguments.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /**
     * mine takes the empty account's space id and other takes that id plus one, so the two ids
     * differ whatever that id is.
     */
    private val mine = SimpleSpaceDto("mine", Account.EMPTY.space.id)
    private val other = SimpleSpaceDto("other", Account.EMPTY.space.id + 1)

    @Test
    fun aSpaceIsPickedOnceAndUnpickedByItsId() {
        val model = JoinableGridPickViewModel(
            SavedStateHandle(),
            fake<AccountRepository> { name -> if (name == "getForegroundAccountId") AccountId(7L) else Account.EMPTY },
            fake<WorkboardRepository> { listOf(ShareableSpaceDto(mine, true), ShareableSpaceDto(other, true)) },
        )
        // The picked list starts empty; no space starts picked.
        assertEquals(emptyList<SimpleSpaceDto>(), model.uiState.value!!.pickedSpace)

        // Picks are kept in toggle order, so other comes before mine even though the repository
        // lists mine first.
        model.toggle(other)
        model.toggle(mine)
        assertEquals(listOf(other, mine), model.uiState.value!!.pickedSpace)

        // A new object with other's id but a different name unpicks other, so removal matches on
        // spaceId, not on equality of the whole object.
        model.toggle(SimpleSpaceDto("renamed", other.spaceId))
        assertEquals(listOf(mine), model.uiState.value!!.pickedSpace)
    }
}
