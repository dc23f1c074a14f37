/*
 * Tests which WorkboardRepository method FilteredPostsPagingSource calls for each
 * FilteredPostsType. Every call on the proxy is recorded as the method name followed by all
 * arguments after the first, and each call returns a paging source that fails if it is ever
 * loaded. Only construction is exercised, so each assertion shows the call the source makes when
 * it is built.
 */
package com.jalroro.kakaowork.ui.main.workboard.posts

import com.jalroro.kakaowork.data.repository.WorkboardRepositoryImpl.WorkboardPagingSource
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which of the repository's post lists each filtered list pages. */
class FilteredPostsPagingSourceTest {

    private fun sourceCalls(type: FilteredPostsType): List<String> {
        val calls = mutableListOf<String>()
        val repository = Proxy.newProxyInstance(
            WorkboardRepository::class.java.classLoader, arrayOf(WorkboardRepository::class.java)
        ) { _, method, args ->
            calls += listOf(method.name, *args.drop(1).toTypedArray()).joinToString(" ")
            // The loader throws "not loaded", so the test passes only while construction alone
            // never loads a page.
            WorkboardPagingSource<Any> { error("not loaded") }
        } as WorkboardRepository
        // Only the constructor runs here; its result is discarded.
        FilteredPostsPagingSource(type, 42L, repository, AccountId(7L))
        return calls
    }

    @Test
    fun eachTypePagesItsOwnList() {
        // Only OTHER_POST passes the user id 42 past the first argument; the other two types
        // record nothing after the name.
        assertEquals(listOf("getUserPosts 42"), sourceCalls(FilteredPostsType.OTHER_POST))
        assertEquals(listOf("getMyPosts"), sourceCalls(FilteredPostsType.MY_POST))
        assertEquals(listOf("getBookmarkPosts"), sourceCalls(FilteredPostsType.BOOKMARK))
    }
}
