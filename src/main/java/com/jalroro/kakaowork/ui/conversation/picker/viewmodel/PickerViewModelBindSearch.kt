package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.paging.PagingData
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestDepartmentDto
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestUserDto
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.update

/**
 * Each call replaces searchList with one static page built from this query's suggestions.
 * Earlier results are never kept.
 */
internal suspend fun PickerViewModel.bindSearch(query: String) {
    val members = searchRepository.getSuggestMembers(foregroundAccountId, query, null)

    val userIds = members.filterIsInstance<SuggestUserDto>().map { it.id }
    val checkedDepartments = members.filterIsInstance<SuggestDepartmentDto>()
        .map { Department.from(it) }

    // Departments first, then users other than the current account, each kept in userMap
    val searchResults = (checkedDepartments.filter { !it.parentName.isNullOrEmpty() }
        .map {
            // Keeps one item per department id, so a repeat search returns the instance already in
            // departmentMap.
            departmentMap.getOrPut(it.id) { DepartmentPickerItem(it) }
        } + getUserPickerItems(userIds, true).filter {
        it.user.id != currentAccount.user.id
    }.onEach { userMap[it.user.id] = it.user })

    _state.update { state ->
        state.copy(searchList = listOf(PagingData.from(searchResults)).asFlow())
    }
}
