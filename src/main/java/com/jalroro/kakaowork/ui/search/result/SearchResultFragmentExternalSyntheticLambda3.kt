/*
 * Runs one of three callbacks selected by id. Id 0 replaces the search filter option, id 1 sends a
 * private setting toggle event to a captured handler, and any other id finishes the host activity
 * on back press.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageEvent
import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.ui.start.signin.e3.admin.ApprovalWaitingFragment

// Shared lambda class: classId selects which body runs on the captured object.
class SearchResultFragmentExternalSyntheticLambda3(private val captured: Any, private val classId: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (classId) {
            0 -> {
                val fragment = captured as SearchResultFragment
                // Only the pair's second element is used. updateOption receives it as the whole
                // new option, and the current option is ignored.
                val option = (o as Pair<*, *>).second as FilterOption
                SearchResultViewModel.updateOption(
                    fragment.viewModel._filter
                ) { option }
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (captured as (BoardManageEvent) -> Any?).invoke(BoardManageEvent.TogglePrivateSetting)
                return Unit
            }
            else -> {
                val fragment: Fragment = captured as ApprovalWaitingFragment
                o as OnBackPressedCallback
                // If the fragment is detached, its activity is null and nothing happens.
                fragment.activity?.finish()
                return Unit
            }
        }
    }
}
