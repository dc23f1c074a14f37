/*
 * Tests the update and updateOption helpers on SearchResultViewModel's companion against a
 * MutableLiveData of SearchFilterItem that is observed forever, counting each dispatch in posts.
 * The helpers deliver by posting, so the main looper is idled before the value is read. Observing
 * a LiveData that already holds a value dispatches once at once, so the counts start at 1. The
 * last test checks that the search scopes of the result types follow SearchScope.searchOrder.
 */
package com.jalroro.kakaowork.ui.search.result

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.jalroro.kakaowork.data.source.remote.model.search.SearchScope
import com.jalroro.kakaowork.ui.search.item.SearchFilterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class SearchResultFilterUpdateTest {

    @Test
    fun updatesPostOnlyAChangedFilter() {
        val filter = MutableLiveData(SearchFilterItem.EMPTY)
        var posts = 0
        filter.observeForever { posts++ }

        // An identity update leaves the same object and no new dispatch; posts stays at the 1 from
        // subscribing.
        SearchResultViewModel.update(filter) { it }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(SearchFilterItem.EMPTY, filter.value)
        assertEquals(1, posts)

        // update sets itemCount to 7, and updateOption clears includeComment, each working on the
        // value it reads.
        SearchResultViewModel.update(filter) { it.copy(itemCount = 7) }
        SearchResultViewModel.updateOption(filter) { it.copy(includeComment = false) }
        shadowOf(Looper.getMainLooper()).idle()
        // Both read the value from before either post landed, so the later one wins, in one dispatch.
        assertEquals(-1, filter.value!!.itemCount)
        // The option change from the later call survives, while itemCount keeps EMPTY's value of
        // -1.
        assertEquals(false, filter.value!!.option.includeComment)
        // The initial dispatch plus one dispatch for both pending posts.
        assertEquals(2, posts)
    }

    @Test(expected = IllegalStateException::class)
    fun updatingAFilterWithoutValueThrows() {
        // A LiveData with no value makes update throw an IllegalStateException.
        SearchResultViewModel.update(MutableLiveData()) { it }
    }

    @Test
    fun sectionsOfTheAllTabFollowTheSearchOrder() {
        // Keeps the result types' scopes that appear in searchOrder. The assertion then needs them
        // to match searchOrder exactly, each once and in the same order.
        val scopes = SearchResultType.values().map { it.searchScope }.filter { it in SearchScope.searchOrder }
        assertEquals(SearchScope.searchOrder, scopes)
    }
}
