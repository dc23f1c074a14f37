/*
 * Search row for one department; rows match by department id, and content compares the full
 * department.
 */
package com.jalroro.kakaowork.ui.search.item

import com.jalroro.kakaowork.data.source.remote.model.search.HighlightDto
import com.jalroro.kakaowork.data.source.remote.model.space.Department

data class SearchDeptItem(
    val department: Department,
    val highlightDtos: List<HighlightDto>,
    val rank: Int
) : SearchResultItem {
    override fun getItemType(): Int {
        return 2
    }

    /**
     * Only the department id is compared, so an edited department is still the same row.
     */
    override fun areItemsTheSame(other: SearchResultItem): Boolean {
        return if (other is SearchDeptItem) department.id == other?.department?.id else false
    }

    /**
     * Both the department data and the highlights must be equal; rank is ignored.
     */
    override fun areContentsTheSame(other: SearchResultItem): Boolean {
        return if (other is SearchDeptItem)
            department == other?.department && highlightDtos == other.highlightDtos
        else false
    }
}
