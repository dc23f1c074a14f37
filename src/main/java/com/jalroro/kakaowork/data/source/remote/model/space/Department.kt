/*
 * Department model built from four sources: two DTO types that carry nested ancestors and
 * children, and two sparse sources that carry only id, space, name and user count. It also serves
 * as a search item. The diffCallback lets list adapters match rows by id and redraw them when any
 * field differs. isTop uses the ancestors chain to decide whether a department sits at the top of
 * the tree.
 */
package com.jalroro.kakaowork.data.source.remote.model.space

import androidx.recyclerview.widget.DiffUtil
import com.jalroro.kakaowork.data.source.local.database.entity.FavoriteDepartmentEntity
import com.jalroro.kakaowork.data.source.remote.model.DepartmentDto
import com.jalroro.kakaowork.data.source.remote.model.LinkedDepartmentDto
import com.jalroro.kakaowork.data.source.remote.model.search.SearchItem
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestDepartmentDto

data class Department(
    val id: Long,
    val spaceId: Long,
    val name: String,
    val userCount: Int? = 0,
    val userIds: List<Long>? = null,
    val leaders: List<Long>? = null,
    val ancestors: List<Department>? = null,
    val children: List<Department>? = null,
    val canInviteUsers: Boolean = true,
    val parentName: String? = null
): SearchItem {

    companion object {
        /**
         * Nested ancestors and children are mapped recursively. Null lists stay null rather than
         * becoming empty.
         */
        fun from(dto: DepartmentDto) = Department(
            dto.id,
            dto.spaceId,
            dto.name,
            dto.userCount,
            dto.users,
            dto.leaders,
            dto.ancestors?.map { from(it) },
            dto.children?.map { from(it) },
            dto.canInviteUsers,
            dto.parentName,
        )

        /**
         * A missing spaceId becomes 0. The remaining fields take their defaults, so canInviteUsers
         * is true.
         */
        fun from(dto: LinkedDepartmentDto) = Department(
            dto.id,
            dto.spaceId?: 0L,
            dto.name,
            dto.userCount,
        )

        /**
         * canInviteUsers is not read from this DTO, so it always stays true.
         */
        fun from(dto: SuggestDepartmentDto) = Department(
            dto.id,
            dto.spaceId,
            dto.name,
            dto.userCount,
            dto.users,
            dto.leaders,
            dto.ancestors?.map { from(it) },
            dto.children?.map { from(it) },
            parentName = dto.parentName,
        )

        fun from(entity: FavoriteDepartmentEntity) = Department(
            entity.id,
            entity.spaceId?: 0L,
            entity.name,
            entity.userCount,
        )

        val diffCallback = object : DiffUtil.ItemCallback<Department>() {

            override fun areItemsTheSame(
                oldItem: Department,
                newItem: Department
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: Department,
                newItem: Department
            ): Boolean {
                // Data class equality also compares the nested lists, so a change in any child
                // counts as changed content.
                return oldItem == newItem
            }
        }
    }
}

/**
 * True for an empty ancestors list, or for a single ancestor with id 0. Ancestors [id 0] gives
 * true, [id 5] gives false, and null gives false.
 */
fun Department.isTop(): Boolean {
    return ancestors?.isEmpty() == true || (ancestors?.size == 1 && ancestors[0].id == 0L)
}
