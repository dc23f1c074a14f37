/*
 * Supplies mention suggestions to a drop-down list. Every item in the given list is shown whatever
 * text is typed, because the filter returns the list unchanged. Group items (All, Board) and user
 * items use separate layouts and view types. Each created row keeps its view holder in its tag,
 * and the holder binds the item and forwards row clicks to clickItemAction.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.edittext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter

import androidx.lifecycle.LifecycleCoroutineScope

import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import com.jalroro.kakaowork.databinding.GroupMentionItemBinding
import com.jalroro.kakaowork.databinding.UserListItemBinding

class BoardMentionAutoCompleteAdapter(
    context: Context,
    private val foregroundAccountId: AccountId,
    private val lifecycleScope: LifecycleCoroutineScope?,
    private val items: List<MentionSuggestItem>,
    private val clickItemAction: (mention:String, id:Long)->Unit,
) : ArrayAdapter<MentionSuggestItem>(context, 0, items) {

    /**
     * Each call creates a NoFilter, so typed constraints never narrow the suggestions.
     */
    override fun getFilter(): Filter = NoFilter()

    /**
     * Each subtype maps to a MentionSuggestType ordinal, which stays below getViewTypeCount. A
     * null item at the position throws here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)!!) {
        is MentionSuggestItem.User -> MentionSuggestType.User.ordinal

        is MentionSuggestItem.Group.All -> MentionSuggestType.All.ordinal
        is MentionSuggestItem.Group.Board -> MentionSuggestType.Board.ordinal
    }

    override fun getViewTypeCount(): Int = MentionSuggestType.values().size

    /*
        getView()메서드는에서 변경되는 뷰를 반환합니다 ListView. 이것은 어댑터의 핵심입니다.
        메서드에는 convertView및 parent객체 의 두 가지 매개 변수가 있습니다.
        parent객체 는 현재 부모 (일반적으로 ListView)를 제공하며 새 계층을 만들 때 필요합니다.
        convertView리스트에 사용되는 현재보기를 제공합니다 ListView.

        항목에 대한 새 레이아웃이 표시되고 싶을 때: 성능을 위해 convertView객체 를 사용해야합니다.
        ViewHolder를 구현하여 메모리에 있는 뷰를 재활용합니다.
    */
    override fun getView(position: Int, origin: View?, parent: ViewGroup): View {
        var view = origin
        when (getItem(position)) {
            is MentionSuggestItem.Group -> {
                val holder: BoardMentionGroupViewHolder
                // ListView passes back only a convertView of the same view type, so the tag cast
                // in the else branch matches the holder created here. All and Board rows differ in
                // type but share this holder class.
                if (view == null) {
                    val dataBinding = GroupMentionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    // The group section is made visible only when the row is created; reused rows
                    // keep that visibility.
                    dataBinding.mentionGroup.visibility = View.VISIBLE
                    holder = BoardMentionGroupViewHolder(dataBinding, clickItemAction)
                    view = dataBinding.root
                    view.tag = holder
                } else {
                    holder = view.tag as BoardMentionGroupViewHolder
                }

                getItem(position)?.let {
                    holder.unsafeBind(it as MentionSuggestItem.Group)
                }
            }

            is MentionSuggestItem.User -> {
                val holder: BoardMentionUserViewHolder
                if (view == null) {
                    val dataBinding =
                        UserListItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                    // User rows also receive the foreground account id and the optional lifecycle
                    // scope, which are passed through to the user holder.
                    holder = BoardMentionUserViewHolder(foregroundAccountId, lifecycleScope, dataBinding, clickItemAction)
                    view = dataBinding.root
                    view.tag = holder
                } else {
                    holder = view.tag as BoardMentionUserViewHolder
                }

                getItem(position)?.let {
                    holder.unsafeBind(it as MentionSuggestItem.User)
                }
            }

            null -> Unit
        }
        return view.requireNotNull()
    }

    /**
     * performFiltering ignores the constraint and returns the adapter's own list with its current
     * size. publishResults only refreshes the attached views and leaves the data as it is.
     */
    inner class NoFilter : Filter() {
        // 항목들이 변경되었을 때, 적용하는 곳으로 request 함.
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            notifyDataSetChanged()
        }

        // 필터링 없이 전체 항목을 그대로 돌려준다.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            results.values = items
            results.count = items.size
            return results
        }
    }
}
