/*
 * Checks PostBottomSheetViewModel, which takes the post from "post_data" and the foreground
 * account when it is built. Pinning calls registerNotice and unpinning calls unregisterNotice,
 * both with the account, board id and post id. Failures of delete() and of the notice count are
 * caught, and the count falls back to 0. Building it without a foreground account throws.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The post menu's notice pinning, deleting and notice count, and what it needs to open. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class PostBottomSheetViewModelTest {

    /**
     * Each interface call on the proxy is passed to `answer` by method name. An empty array
     * replaces the null that Proxy passes when a method has no arguments.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val post = PostData(boardId = 3L, postId = 9L, userId = 1L, plainContent = "", isParent = true, isNotice = false, isAdmin = true)

    /**
     * Any account repository call other than getForegroundAccountId fails the check.
     */
    private fun viewModel(accountId: AccountId? = AccountId(7L), workboard: (String, Array<out Any?>) -> Any?) =
        PostBottomSheetViewModel(
            SavedStateHandle(mapOf("post_data" to post)),
            fake<AccountRepository> { name, _ -> check(name == "getForegroundAccountId") { name }; accountId },
            fake<WorkboardRepository>(workboard),
        )

    @Test
    fun pinningRegistersAndUnpinningUnregistersTheNotice() = runBlocking {
        val calls = mutableListOf<String>()
        val model = viewModel { name, args ->
            calls += "$name ${args[0]} ${args[1]} ${args[2]}"
            Unit
        }
        model.setNoticePinned(true)
        model.setNoticePinned(false)
        // The arguments are account 7, board 3 and post 9, the board and post from `post`.
        assertEquals(listOf("registerNotice AccountId(value=7) 3 9", "unregisterNotice AccountId(value=7) 3 9"), calls)
    }

    @Test
    fun failuresOfDeleteAndNoticeCountAreSwallowed() = runBlocking {
        // Every workboard call throws, so reaching the assertion shows both failures were caught.
        val model = viewModel { name, _ -> error("$name failed") }
        model.delete()
        assertEquals(0, model.getBoardNoticeCount())
    }

    @Test(expected = IllegalArgumentException::class)
    fun opensOnlyWithAForegroundAccount() {
        // A null foreground account makes building the view model throw IllegalArgumentException.
        viewModel(accountId = null) { _, _ -> Unit }
    }
}
