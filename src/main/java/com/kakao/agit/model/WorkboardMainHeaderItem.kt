/*
 * Header row for a diffing list, where any two headers count as the same item.
 */
package com.kakao.agit.model


data class WorkboardMainHeaderItem(var groupList: List<Group>, var notiCount: Int) : DiffableItem {
    override fun areItemsTheSame(other: DiffableItem): Boolean {
        return other is WorkboardMainHeaderItem
    }
    override fun areContentsTheSame(other: DiffableItem): Boolean {
        // Throws IllegalStateException for a non-header; group ids must match in order, so [1,2]
        // and [2,1] differ.
        check(other is WorkboardMainHeaderItem)
        if (groupList.size != other.groupList.size) return false
        for (i in groupList.indices) {
            if (groupList[i].id != other.groupList[i].id) {
                return false
            }
        }
        return notiCount == other.notiCount
    }
    override val itemType: Int
        get() = 0
}
