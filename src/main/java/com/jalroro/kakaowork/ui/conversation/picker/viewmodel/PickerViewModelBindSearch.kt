package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import androidx.paging.PagingData
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestDepartmentDto
import com.jalroro.kakaowork.data.source.remote.model.search.SuggestUserDto
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.update

/**
 * Each call replaces searchResults with one static page built from this query's suggestions.
 * Earlier results are never kept.
 */
internal suspend fun PickerViewModel.bindSearch(query: String) {
    val members = searchRepository.getSuggestMembers(foregroundAccountId, query, null)

    val userIds = members.filterIsInstance<SuggestUserDto>().map { it.id }
    val checkedDepartments = members.filterIsInstance<SuggestDepartmentDto>()
        .map { Department.from(it) }

    // Departments first, then users other than the current account; cached picker items are reused
    val searchResults = (checkedDepartments.filter { !it.parentName.isNullOrEmpty() }
        .map {
            // Keeps one item per department id, so a repeat search returns the instance already in
            // departmentMap.
            departmentMap.getOrPut(it.id) { DepartmentPickerItem(it) }
        } + getUserPickerItems(userIds, true).filter {
        it.user.id != currentAccount.user.id
    }.map { userMap.getOrPut(it.user.id) { it } })

    _state.update { state ->
        state.copy(searchResults = listOf(PagingData.from(searchResults)).asFlow())
    }
}
