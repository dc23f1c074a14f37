/*
 * List row for one attachment search hit; list diffing matches rows by attachment id.
 */
package com.jalroro.kakaowork.ui.search.item

import com.jalroro.kakaowork.data.source.remote.model.search.Attachment
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightDto

data class SearchAttachmentItem(
    val attachment: Attachment,
    val highlightDtos: List<HighlightDto>,
    val rank: Int,
    val showDivider: Boolean,
) : SearchResultItem {
    /**
     * Returns 6, which differs from the values of the other search item types here: 2, 4 and 10.
     */
    override fun getItemType(): Int {
        return 6
    }

    override fun areItemsTheSame(other: SearchResultItem): Boolean {
        return if (other is SearchAttachmentItem) {
            attachment.id == other?.attachment?.id
        } else false
    }

    /**
     * Only the attachment id and the highlights are compared, so a change in rank or showDivider
     * alone counts as unchanged content.
     */
    override fun areContentsTheSame(other: SearchResultItem): Boolean {
        return if (other is SearchAttachmentItem)
            attachment.id == other?.attachment?.id && highlightDtos == other.highlightDtos
        else false
    }
}
