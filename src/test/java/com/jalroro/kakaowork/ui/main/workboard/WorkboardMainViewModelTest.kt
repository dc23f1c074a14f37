/*
 * Checks WorkboardMainViewModel's admin flag and its refreshing of single posts into `postsCache`.
 * refreshPost(boardId, postId) fetches the post and stores Updated on success. A not_found error
 * stores Deleted, and any other error leaves the cache unchanged. A negative id makes no fetch at
 * all. Reacting to a reply refreshes its parent post, and reacting to a top-level post refreshes
 * that post. Fetches and resumed failures run on the main looper, so each test calls settle()
 * before asserting.
 */
package com.jalroro.kakaowork.ui.main.workboard

import android.os.Handler
import android.os.Looper
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostBoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostType
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.ui.main.workboard.components.PostsCache
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The workboard tab's admin flag and the refreshing of one post in the feed after a change or a reaction. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class WorkboardMainViewModelTest {

    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * Every post sits on board 3, which is where the board id of a reaction's refresh comes from.
     */
    private fun post(id: Long, parentId: Long? = null) = PostDto(
        id, PostBoardDto(3L, "board", BoardType.OPEN, false), null, parentId, false, parentId == null, PostType.PLAIN,
        null, null, emptyList(), null, 0, null, 0L, 0L, null, null, false,
    )

    /**
     * Each entry records one post fetch as the method name, board id and post id.
     */
    private val calls = mutableListOf<String>()

    /**
     * The repository answers the post fetch with [fetched] (a post, or an error the call throws); every other call
     * gets a plain answer. A checked error can't leave a proxy, so it resumes the caller's continuation instead.
     */
    private fun viewModel(fetched: (Long) -> Any): WorkboardMainViewModel {
        val workboard = fake<WorkboardRepository> { name, args ->
            when (name) {
                "observePolling" -> emptyFlow<Any>()
                "isAdmin" -> true
                "getPostWithRecentChildren" -> {
                    // The second argument is the board id and the third is the post id.
                    calls += "$name ${args[1]} ${args[2]}"
                    val answer = fetched(args[2] as Long)
                    if (answer !is Throwable) answer else {
                        @Suppress("UNCHECKED_CAST")
                        val continuation = args.last() as Continuation<Any?>
                        // The failure is posted, so it arrives after the proxy has returned
                        // COROUTINE_SUSPENDED and only once the looper is idled. The caller then
                        // sees the fetch throw.
                        Handler(Looper.getMainLooper()).post { continuation.resumeWith(Result.failure(answer)) }
                        COROUTINE_SUSPENDED
                    }
                }
                else -> null
            }
        }
        // Every account call returns a flow of account 7.
        val accounts = fake<AccountRepository> { _, _ -> flowOf(AccountId(7L)) }
        // Idling finishes the work the view model starts on creation, such as reading the admin
        // flag.
        return WorkboardMainViewModel(workboard, accounts).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * settle() drains the main looper so queued refreshes and posted failures complete.
     */
    private fun WorkboardMainViewModel.settle() = also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun theAdminFlagIsReadForTheForegroundAccount() {
        assertTrue(viewModel { post(it) }.isAdmin.value)
    }

    @Test
    fun aRefreshedPostIsStoredAndAMissingOneMarkedDeleted() {
        val model = viewModel { id -> if (id == 404L) NeroError("workboard", "404", "not_found") else post(id) }
        model.refreshPost(3L, 9L)
        model.refreshPost(3L, 404L)
        model.settle()
        // Post 9 is stored as Updated and post 404 is stored as Deleted.
        assertEquals(mapOf(9L to PostsCache.Post.Updated(post(9L)), 404L to PostsCache.Post.Deleted), model.postsCache.cache.value)
    }

    @Test
    fun otherFailuresAndNegativeIdsLeaveTheFeedAsItIs() {
        val model = viewModel { NeroError("workboard", "500", "server_error") }
        model.refreshPost(3L, 9L)
        model.refreshPost(-1L, 9L)
        // Only the first refresh reaches the repository, because a negative board id or post id
        // skips the fetch.
        model.refreshPost(3L, -1L)
        model.settle()
        assertEquals(emptyMap<Long, PostsCache.Post>(), model.postsCache.cache.value)
        assertEquals(listOf("getPostWithRecentChildren 3 9"), calls)
    }

    @Test
    fun reactingToAReplyRefreshesItsParentPost() {
        val model = viewModel { post(it) }
        // The reply 12 has parent 9, so post 9 is fetched. The top-level post 9 below is fetched
        // as itself.
        model.onClickReaction(post(12L, parentId = 9L), Reaction.LIKE)
        model.onClickReaction(post(9L), Reaction.DISLIKE)
        model.settle()
        assertEquals(listOf("getPostWithRecentChildren 3 9", "getPostWithRecentChildren 3 9"), calls)
    }
}
