/*
 * Shows a mixed list of search suggestions in a RecyclerView, picking a view holder by each item's
 * type. ListAdapter diffs each submitted list with the items' own identity and content checks.
 * getItemViewType reports the item's type, onCreateViewHolder turns that type into a holder, and
 * onBindViewHolder hands the item to that holder. The account id and click callbacks given at
 * construction go only to the user, department and conversation holders.
 */
package com.jalroro.kakaowork.ui.search.result

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.databinding.SuggestBoardItemBinding
import com.jalroro.kakaowork.ui.search.item.SearchResultItem
import com.jalroro.kakaowork.ui.search.viewholder.ConversationForSearchViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.DepartmentViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.HeaderViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.SearchResultViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.SuggestBoardViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.UserViewHolder

class SuggestAdapter(
    private val foregroundAccountId: AccountId,
    private val clickUser: (Long, Int) -> Unit,
    private val clickDepartment: (Department, Int) -> Unit,
    private val clickConversation: (conversation: Conversation, position: Int) -> Unit,
) : ListAdapter<SearchResultItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<SearchResultItem>() {
    /**
     * DiffUtil calls this to match old and new entries, so the item's own rule decides which rows
     * count as moves, inserts or removals.
     */
    override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean =
        oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean =
        oldItem.areContentsTheSame(newItem)
}) {
    override fun getItemViewType(position: Int): Int {
        return getItem(position).getItemType()
    }

    // The cast needs every holder made by onCreateViewHolder to implement SearchResultViewHolder,
    // or binding throws ClassCastException.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SearchResultViewHolder).bind(getItem(position))
    }

    // Only types 1, 2, 4, 8 and 9 get a holder. An item reporting 3, 5, 6, 7 or any other number
    // ends in the exception below, at creation time rather than at bind time.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types are the item types reported by SearchResultItem.itemType
        return when (viewType) {
            1 -> UserViewHolder(foregroundAccountId, parent, clickUser)
            2 -> DepartmentViewHolder(foregroundAccountId, parent, clickDepartment)
            4 -> ConversationForSearchViewHolder.forSuggest(foregroundAccountId, parent, clickConversation)
            8 -> HeaderViewHolder(parent)
            // Board suggestions are the only type inflated here through view binding, attached to
            // no parent yet. The other holders get the parent itself.
            9 -> {
                val binding = SuggestBoardItemBinding.inflate(inflater, parent, false)
                SuggestBoardViewHolder(binding)
            }
            else -> {
                throw IllegalStateException("not support viewType : $viewType")
            }
        }
    }
}
