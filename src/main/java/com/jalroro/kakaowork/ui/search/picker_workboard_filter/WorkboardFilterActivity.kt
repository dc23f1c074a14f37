/*
 * Hosts a board picker: the view model's query and board list are collected as Compose state and
 * passed to the screen, whose events return through one handler that updates the query or finishes
 * the activity. Picking a board returns it as a one-element list under the SELECTED key, which
 * Contract parses into a Result, and closing returns a cancel that Contract turns into null.
 */
package com.jalroro.kakaowork.ui.search.picker_workboard_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto

class WorkboardFilterActivity() : Hilt_WorkboardFilterActivity() {

    private val viewModel: WorkboardFilterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwTheme {
                // The empty list is shown until the debounced board flow emits its first list.
                val boards by viewModel.boards.collectAsStateWithLifecycle(emptyList())
                val query by viewModel.query.collectAsStateWithLifecycle()
                WorkboardFilterScreen(
                    eventHandler = eventHandler,
                    boards = boards,
                    query = query,
                )
            }
        }
    }

    /**
     * This property is initialized when the activity is constructed, so it already exists when
     * onCreate passes it to the screen.
     */
    private val eventHandler = fun(event: WorkboardFilterViewEvent) {
        when (event) {
            WorkboardFilterViewEvent.Close -> setResult(RESULT_CANCELED).also { finish() }
            is WorkboardFilterViewEvent.LimitToggle -> Unit
            is WorkboardFilterViewEvent.QueryChanged -> viewModel._query.value = event.query
            is WorkboardFilterViewEvent.Selected -> setResult(RESULT_OK, Intent().putParcelableArrayListExtra(SELECTED, arrayListOf(event.board))).also { finish() }
        }
    }

    object Contract : ActivityResultContract<Contract.Param, Contract.Result?>() {
        /**
         * The current selection is sent under the same key that the result uses.
         */
        override fun createIntent(context: Context, input: Contract.Param): Intent {
            return Intent(context, WorkboardFilterActivity::class.java)
                .putParcelableArrayListExtra(SELECTED, ArrayList(input.selected))
        }

        /**
         * A result code other than OK gives null, and so does an OK code with no intent; an OK
         * intent that lacks the extra gives an empty list.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Result? {
            return when (resultCode) {
                Activity.RESULT_OK -> if (intent == null) null else
                    Result(
                        selected = intent.getParcelableArrayListExtra<BoardSuggestDto>(SELECTED)?.toList() ?: emptyList()
                    )
                else -> null
            }
        }

        class Param(val selected: List<BoardSuggestDto> = emptyList())
        class Result(val selected: List<BoardSuggestDto>)
    }

    companion object {
        private const val SELECTED = "SELECTED"
    }
}
