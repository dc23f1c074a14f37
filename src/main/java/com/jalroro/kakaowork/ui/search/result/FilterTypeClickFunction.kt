/*
 * Opens the picker screen that matches a tapped filter type and passes it the current picks,
 * keyword and search scope, so the result comes back through the fragment's launchers. The
 * argument's ordinal chooses the screen: 0 starts the user picker, 2 starts the workboard picker,
 * and every other ordinal starts the conversation picker. The two intent branches go through
 * startForResultLauncher, while the workboard branch uses its own contract launcher with the
 * current boards. Nothing happens when the fragment has no context.
 */
package com.jalroro.kakaowork.ui.search.result

import android.content.Intent
import com.jalroro.kakaowork.domain.model.search.FilterPick
import com.jalroro.kakaowork.ui.search.item.SearchFilterItem
import com.jalroro.kakaowork.ui.search.picker_conversation_filter.ConversationFilterPickerActivity
import com.jalroro.kakaowork.ui.search.picker_user_filter.UserFilterPickerActivity
import com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterActivity
import java.io.Serializable

class FilterTypeClickFunction(private val searchResultFragment: SearchResultFragment) :
    (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val type = o as FilterPick.Type
        val fragment = searchResultFragment
        val context = fragment.context
        if (context != null) {
            // Throws IllegalStateException if the filter has no value yet. The picks are grouped
            // by type so that each picker receives only the picks of its own type.
            val filterItem: SearchFilterItem = checkNotNull(fragment.viewModel.filter.value)
            val picksByType = filterItem.option.picks.groupBy { it.type }
            when (type.ordinal) {
                0 -> {
                    val resultTypeOrdinal = fragment.viewModel.searchResultType.ordinal
                    // Only search result types with ordinal 1, 3, 4 or 5 may open a picker; any
                    // other type throws IllegalArgumentException before an intent is built.
                    if (resultTypeOrdinal != 1 && resultTypeOrdinal != 3 && resultTypeOrdinal != 4 && resultTypeOrdinal != 5) {
                        throw IllegalArgumentException("Illegal " + fragment.viewModel.searchResultType + " for Filter")
                    }
                    val searchScope = fragment.viewModel.searchResultType.searchScope
                    val picks = picksByType[type] ?: emptyList()
                    // A missing keyword is sent as an empty query.
                    val query = fragment.keywordViewModel._keyword.value ?: ""
                    val intent = Intent(context, UserFilterPickerActivity::class.java).putExtra("key_query", query)
                        .putExtra("key_search_scope", searchScope).putExtra("selected_picks", picks as Serializable)
                    fragment.startForResultLauncher.launch(intent)
                }
                2 -> {
                    // Unlike the check above, a null filter here falls back to an empty board list
                    // instead of throwing.
                    val boards = fragment.viewModel.filter.value?.option?.boards ?: emptyList()
                    fragment.launcherForWorkboardFilter.launch(WorkboardFilterActivity.Contract.Param(boards))
                }
                else -> {
                    val resultTypeOrdinal = fragment.viewModel.searchResultType.ordinal
                    if (resultTypeOrdinal != 1 && resultTypeOrdinal != 3 && resultTypeOrdinal != 4 && resultTypeOrdinal != 5) {
                        throw IllegalArgumentException("Illegal " + fragment.viewModel.searchResultType + " for Filter")
                    }
                    val searchScope = fragment.viewModel.searchResultType.searchScope
                    val picks = picksByType[type] ?: emptyList()
                    val query = fragment.keywordViewModel._keyword.value ?: ""
                    val intent = Intent(context, ConversationFilterPickerActivity::class.java).putExtra("key_query", query)
                        .putExtra("key_search_scope", searchScope).putExtra("selected_picks", picks as Serializable)
                    fragment.startForResultLauncher.launch(intent)
                }
            }
        }
        return Unit
    }
}
