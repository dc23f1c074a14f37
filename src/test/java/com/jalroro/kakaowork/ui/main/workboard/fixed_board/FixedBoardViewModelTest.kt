/*
 * Tests FixedBoardViewModel with proxy fakes that ignore arguments: every account call returns
 * AccountId(7), and the workboard fake returns the given categories for
 * getAllCategorizedWithUserBoards and null for any other method. Idling the main looper after
 * construction lets the category load finish. typed sends search text, then moves the looper's
 * clock forward by 300 ms, so work that search schedules within that time has run before uiState
 * is read. The tests check how empty and non-empty categories map to Complete or Empty, and how
 * typing and clearing the text switch between Search and Complete.
 */
package com.jalroro.kakaowork.ui.main.workboard.fixed_board

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The board picker for pinned boards: its categories, its empty state and its search. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class FixedBoardViewModelTest {

    /**
     * The answer sees only the method name, so every overload and argument of a method gets the
     * same result.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /** The repository's categories are only counted here, so any keys and rows stand for them. */
    private fun viewModel(categories: Map<String, List<Any>>) = FixedBoardViewModel(
        SavedStateHandle(),
        fake<AccountRepository> { AccountId(7L) },
        fake<WorkboardRepository> { name -> if (name == "getAllCategorizedWithUserBoards") categories else null },
    ).also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * also returns the model, so a test can read uiState straight after typing.
     */
    private fun FixedBoardViewModel.typed(text: String) = also {
        search(text)
        // idleFor advances the paused looper's clock by 300 ms and runs tasks that fall due within
        // that time, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun categoriesShowWhenAnyHoldsABoardAndEmptyCategoriesAloneAreEmpty() {
        // One category holding a row is enough for Complete, even next to an empty one.
        assertTrue(viewModel(mapOf("team" to emptyList(), "mine" to listOf(Any()))).uiState.value is FixedBoardUiState.Complete)
        // When every category is empty the state is Empty, not a Complete with empty sections.
        assertEquals(FixedBoardUiState.Empty, viewModel(mapOf("team" to emptyList(), "mine" to emptyList())).uiState.value)
    }

    @Test
    fun typedTextSearchesAndClearedTextShowsTheCategoriesAgain() {
        // One row, so clearing the search has categories to return to.
        val model = viewModel(mapOf("mine" to listOf(Any())))
        assertTrue(model.typed("dev").uiState.value is FixedBoardUiState.Search)
        // Clearing the text goes back to Complete, not Empty, because "mine" still holds a row.
        assertTrue(model.typed("").uiState.value is FixedBoardUiState.Complete)
    }
}
