/*
 * Shows paged search results in a RecyclerView, one row layout per kind of result. getItemViewType
 * reads each SearchResultItem's numeric type, onCreateViewHolder turns that number into a matching
 * view holder wired to the right click callback, and onBindViewHolder hands the loaded item to
 * that holder. List diffing is handed to the items' own comparison methods. foregroundAccountId is
 * passed only to the user, department, conversation and message holders.
 */
package com.jalroro.kakaowork.ui.search.result

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.search.Attachment
import com.jalroro.kakaowork.data.source.remote.model.search.MessageForSearch
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.databinding.SearchBoardItemBinding
import com.jalroro.kakaowork.databinding.SearchPostItemBinding
import com.jalroro.kakaowork.ui.search.item.SearchResultItem
import com.jalroro.kakaowork.ui.search.viewholder.AttachmentViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.ConversationForSearchViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.DepartmentViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.HeaderViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.MessageViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.MoreViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.SearchBoardViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.SearchPostViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.SearchResultViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.UserViewHolder

class SearchResultAdapter(
  private val foregroundAccountId: AccountId,
  private val onClickUserItem: (userId: Long, position: Int) -> Unit,
  private val onClickDepartmentItem: (department: Department, position: Int) -> Unit,
  private val onClickConversationItem: (conversation: Conversation, position: Int) -> Unit,
  private val onClickMessageItem: (message: MessageForSearch, position: Int) -> Unit,
  private val onClickAttachmentItem: (message: Attachment, position: Int) -> Unit,
  private val onClickMore: (item: SearchResultType) -> Unit
) : PagingDataAdapter<SearchResultItem, SearchResultViewHolder>(
  object : DiffUtil.ItemCallback<SearchResultItem>() {
    /**
     * Each item decides for itself what counts as the same entry, and DiffUtil uses this to match
     * old and new rows into moves, inserts and removals.
     */
    override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
      return oldItem.areItemsTheSame(newItem)
    }

    /**
     * DiffUtil asks this only for pairs already judged the same entry, and a false result makes
     * the row rebind with the new item.
     */
    override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
      return oldItem.areContentsTheSame(newItem)
    }
  }
) {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
    // Only the board and post holders use this inflater, through their bindings; the other holders
    // are built from parent alone.
    val inflater = LayoutInflater.from(parent.context)

    // viewType is the raw item type value reported by SearchResultItem.itemType
    return when (viewType) {
      1 -> {
        UserViewHolder(
          foregroundAccountId = foregroundAccountId,
          parent = parent,
          click = onClickUserItem
        )
      }
      2 -> {
        DepartmentViewHolder(
          foregroundAccountId = foregroundAccountId,
          parent = parent,
          click = onClickDepartmentItem
        )
      }
      // Case order does not matter; the numbers only have to match the values returned by
      // getItemType.
      4 -> {
        ConversationForSearchViewHolder.forResult(
          foregroundAccountId,
          parent,
          onClickConversationItem
        )
      }
      3 -> {
        MessageViewHolder(
          foregroundAccountId = foregroundAccountId,
          group = parent,
          onClick = onClickMessageItem
        )
      }
      6 -> {
        AttachmentViewHolder(
          parent = parent,
          onClick = onClickAttachmentItem
        )
      }
      8 -> {
        HeaderViewHolder(
          parent = parent
        )
      }
      // Unlike the other callbacks, the More row reports a SearchResultType instead of an item and
      // a position.
      7 -> {
        MoreViewHolder(
          group = parent,
          onClick = onClickMore
        )
      }
      10 -> {
        SearchBoardViewHolder(
          binding = SearchBoardItemBinding.inflate(inflater, parent, false)
        )
      }
      11 -> {
        SearchPostViewHolder(
          binding = SearchPostItemBinding.inflate(inflater, parent, false)
        )
      }

      else -> {
        // Any type number without a case here crashes when its first row is created, so a new item
        // type needs a branch here as well.
        throw IllegalStateException("not support viewType : $viewType")
      }
    }
  }

  override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
    // getItem can return null for a row that is not loaded yet, and then nothing is bound and the
    // holder keeps its old content.
    this.getItem(position)?.let {
      holder.bind(it)
    }
  }

  override fun getItemViewType(position: Int): Int {
    // checkNotNull throws IllegalStateException if the item at this position is null.
    return checkNotNull(this.getItem(position)).getItemType()
  }
}
