/*
 * Binds one attachment search result into a row view. The secondary constructor inflates the
 * layout from the parent, the init block wires the row click once, and onBind fills the views from
 * whatever item `_item` currently holds. Both clicks and binding do nothing unless that item is a
 * SearchAttachmentItem.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.DateFormatSpec
import com.jalroro.kakaowork.data.source.remote.model.search.Attachment
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightHint
import com.jalroro.kakaowork.databinding.SearchResultAttachmentBinding
import com.jalroro.kakaowork.internal.BlockIconUtil.Companion.FileType
import com.jalroro.kakaowork.internal.apply
import com.jalroro.kakaowork.ui.search.item.SearchAttachmentItem

class AttachmentViewHolder private constructor(
    private val parent: ViewGroup,
    private val onClick: (Attachment, Int) -> Unit,
    private val viewBinding: SearchResultAttachmentBinding
) : SearchResultViewHolder(viewBinding.root) {
    /**
     * Inflating here hands the private primary constructor a ready binding whose root becomes the
     * holder's itemView.
     */
    constructor(parent: ViewGroup, onClick: (Attachment, Int) -> Unit) : this(
        parent = parent,
        onClick = onClick,
        viewBinding = inflateBinding(parent)
    )

    init {
        // The listener reads `_item` at click time, so it reports the item bound most recently,
        // not the one present when the holder was created.
        viewBinding.root.setOnClickListener {
            (_item as? SearchAttachmentItem)?.let {
                // A rank of -1 means no search rank; fall back to the adapter position
                onClick(it.attachment, if (it.rank == -1) absoluteAdapterPosition else it.rank)
            }
        }
    }

    override fun onBind() {
        (_item as? SearchAttachmentItem)?.let { item ->
            viewBinding.apply {
                val name = item.attachment.name
                val fileIcon = if (name.isNullOrEmpty()) {
                    R.drawable.ic_etc
                } else {
                    // For example, "report.final.pdf" gives "pdf", while a name with no dot gives
                    // an empty extension, which normally falls back to the generic icon.
                    val extension = name.substringAfterLast('.', "")
                    // The first FileType whose extensionNames contains the extension supplies the
                    // icon.
                    FileType.values().firstOrNull { extension in it.extensionNames }?.resId ?: R.drawable.ic_etc
                }
                ivFileType.setImageResource(fileIcon)
                tvTitle.text = item.highlightDtos.apply(itemView.context, HighlightHint.NAME, item.attachment.name)
                // The user name and its divider share one visibility, so no stray separator shows
                // before the time when the name is blank.
                val isNotBlankName = item.attachment.userDisplayName.isNotBlank()
                tvUserName.text = item.attachment.userDisplayName
                tvUserName.visibility = if (isNotBlankName) View.VISIBLE else View.GONE
                tvNameTimeDivider.visibility = if (isNotBlankName) View.VISIBLE else View.GONE
                tvMessageSentAt.text = DateFormatSpec.ConversationList(
                    parent.context, item.attachment.insertedTime.toInt()
                ).format()
                tvConvoName.text = item.attachment.convoDisplayName
                divider.visibility = if (item.showDivider) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {
        /**
         * attachToParent is false because the RecyclerView attaches the row itself.
         */
        private fun inflateBinding(parent: ViewGroup): SearchResultAttachmentBinding {
            return SearchResultAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }
}
