package com.kakao.agit.repository

import com.kakao.agit.model.Group
import java.util.concurrent.ConcurrentHashMap

/** The boards the workboard has loaded, by id; a board changed on a screen replaces its entry. */
class GroupRepository private constructor() {
    private val groups = ConcurrentHashMap<Long, Group>()

    fun updateGroup(group: Group) {
        groups[group.id] = group
    }

    fun getGroup(groupId: Long): Group? = groups[groupId]

    fun clearCache() {
        groups.clear()
    }

    companion object {
        private val instance = GroupRepository()

        @JvmStatic
        fun getInstance(): GroupRepository = instance
    }
}
