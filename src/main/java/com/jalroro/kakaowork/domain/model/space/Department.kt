/*
 * Represents a space's department as a search item, with optional members, leaders, ancestors and
 * child departments.
 */
package com.jalroro.kakaowork.domain.model.space

import com.jalroro.kakaowork.domain.model.search.SearchItem

data class Department(
    val id: Long,
    val spaceId: Long,
    val name: String,
    val userCount: Int? = 0,
    val userIds: List<Long>? = null,
    val leaders: List<Long>? = null,
    val ancestors: List<Department>? = null,
    val children: List<Department>? = null,
) : SearchItem
