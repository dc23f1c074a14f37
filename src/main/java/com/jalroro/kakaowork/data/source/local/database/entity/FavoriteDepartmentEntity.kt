/*
 * Stores a favourite department as a locally ordered snapshot of its id, space, name and user
 * count.
 */
package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.space.Department

class FavoriteDepartmentEntity(
    val id: Long,
    val order: Int,
    val spaceId: Long?,
    val name: String,
    val userCount: Int?,
) {
    companion object {
        /**
         * The index becomes order, so a department's position in the caller's list sets its saved
         * sort order.
         */
        fun from(department: Department, index: Int) =
            FavoriteDepartmentEntity(
                department.id,
                index,
                department.spaceId,
                department.name,
                department.userCount,
            )
    }
}
