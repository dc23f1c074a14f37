package com.kakao.agit.repository

import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Multimap
import com.kakao.agit.SessionManager
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.Group
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

/** The boards the workboard has loaded, by id; a board changed on a screen replaces its entry. */
class GroupRepository private constructor() {
    private val groups = ConcurrentHashMap<Long, Group>()

    fun updateGroup(group: Group) {
        groups[group.id] = group
    }

    /** The signed-in user's boards by category id, fetched from the server; each one also replaces its entry here. */
    fun getGroups(): Observable<Multimap<Long, Group>> {
        val userId = SessionManager.getInstance().currentUser?.id ?: return Observable.error(IllegalStateException("not signed in"))
        return ServiceLocator.usersApi.getUserGroups(userId).map { result ->
            val byCategory: Multimap<Long, Group> = ArrayListMultimap.create()
            result.groups.orEmpty().forEach {
                updateGroup(it)
                byCategory.put(it.categoryId, it)
            }
            byCategory
        }
    }

    fun clearCache() {
        groups.clear()
    }

    companion object {
        private val instance = GroupRepository()

        @JvmStatic
        fun getInstance(): GroupRepository = instance
    }
}
