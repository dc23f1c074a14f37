package com.kakao.agit.viewmodel.group

import android.app.Application
import com.jalroro.kakaowork.R
import com.kakao.agit.activity.picker.GroupPickerArgs
import com.kakao.agit.model.Group
import com.kakao.agit.viewmodel.BaseViewModel
import io.reactivex.subjects.BehaviorSubject

/**
 * GroupPickerActivity's state: its title, mode and category, the ids of the boards picked, and the subjects the
 * screen follows (title, loading, empty list, the boards loaded).
 */
class GroupPickerViewModel(private val application: Application, args: GroupPickerArgs) : BaseViewModel() {
    @JvmField val title: String = args.title ?: application.getString(R.string.workboard_select)
    @JvmField val mode: Int = args.type
    @JvmField val categoryId: Long = args.categoryId
    /** A header names the category the picked boards go to. */
    @JvmField val showHeader: Boolean = mode != 2 && categoryId >= 0

    @JvmField val selectedGroupIds: MutableSet<String> = LinkedHashSet()

    @JvmField val titleSubject: BehaviorSubject<String> = BehaviorSubject.createDefault(title)
    @JvmField val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    @JvmField val emptyStateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    @JvmField val groupsSubject: BehaviorSubject<List<Group>> = BehaviorSubject.create()

    /** The boards in title order; those already in the category start picked. */
    fun toGroupList(groups: Collection<Group>): List<Group> {
        val list = groups.sortedBy { it.title.orEmpty() }
        list.filter { categoryId >= 0 && it.categoryId == categoryId }.forEach { selectedGroupIds.add(it.id.toString()) }
        return list
    }

    fun onGroupsLoaded(groups: List<Group>) {
        loadingSubject.onNext(false)
        emptyStateSubject.onNext(groups.isEmpty())
    }

    fun onLoadFailed() {
        loadingSubject.onNext(false)
        emptyStateSubject.onNext(true)
    }

    fun setSelected(group: Group, selected: Boolean) {
        if (selected) selectedGroupIds.add(group.id.toString()) else selectedGroupIds.remove(group.id.toString())
    }

    /** The submit button's title: "Confirm", with the number picked once there is one. */
    fun getSubmitTitle(): String {
        val label = application.getString(R.string.btn_confirm)
        return if (selectedGroupIds.isEmpty()) label else "$label (${selectedGroupIds.size})"
    }

    fun getSubmitContentDescription(): String = getSubmitTitle()
}
