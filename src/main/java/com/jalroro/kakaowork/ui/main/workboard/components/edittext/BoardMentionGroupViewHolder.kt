/*
 * Shows one group mention suggestion. The name and description strings are chosen by whether the
 * item is All or Board, and the item's label is inserted into the description. A row click reports
 * the label and id.
 */
package com.jalroro.kakaowork.ui.main.workboard.components.edittext

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import com.jalroro.kakaowork.databinding.GroupMentionItemBinding
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class BoardMentionGroupViewHolder(
    val dataBinding: GroupMentionItemBinding,
    private val onClickAction: (mention:String, id:Long)->Unit,
) : ItemViewHolder<MentionSuggestItem.Group>(dataBinding.root) {
    override fun onBind() {
        with(dataBinding) {
            tvName.text = context.getString(
                when (_item) {
                    is MentionSuggestItem.Group.All -> R.string.all
                    is MentionSuggestItem.Group.Board -> R.string.board
                }
            )
            tvDesc.text = context.getString(
                when (_item) {
                    is MentionSuggestItem.Group.All -> R.string.worboard_mention_all
                    is MentionSuggestItem.Group.Board -> R.string.workboard_mention_board
                }, (_item as MentionSuggestItem.Group).label
            )
        }
    }

    init {
        // The listener reads _item at click time, so a reused row reports whichever item was bound
        // last, not the one present when the row was created.
        dataBinding.root.setOnClickListener {
            onClickAction(_item.label, _item.id)
        }
    }
}
