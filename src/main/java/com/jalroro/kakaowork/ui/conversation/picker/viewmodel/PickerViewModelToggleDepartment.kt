/*
 * Toggles a department in the shared pickedList. Unpicking drops that department, any department
 * covering all its users, and those users. Picking adds the department plus its users outside
 * originalUserIds, capped at 1000 entries.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import kotlinx.coroutines.flow.update

/** 부서 선택/해제 토글 */
suspend fun PickerViewModel.toggleDepartment(item: DepartmentPickerItem) {
    if (isPicked(item)) {
        // 선택 해제
        pickedList.update { pickedList ->
            pickedList.filter { pick ->
                when (pick) {
                    is DepartmentPickerItem -> !pick.wholeUserIds().containsAll(item.wholeUserIds())
                    is UserPickerItem -> !item.wholeUserIds().contains(pick.user.id)
                }
            }
        }
        // 유저 선택된거 없으면 부서도 날아갈수 있게
        if (pickedUserItems().isEmpty()) {
            pickedList.update {
                it - pickedDepartmentItems().toSet()
            }
        }
    } else {
        if (1000 <= pickedList.value.size) {
            onLimitReached()
        } else {
            // 기존 유저를 제외한 부서 유저 추가
            val departmentAdminIds = item.wholeUserIds() - originalUserIds
            val addAdminUserItems = getUserPickerItems(departmentAdminIds, true)
            val selectPickList = selectedPickWithDepartment(addAdminUserItems)

            if (departmentAdminIds.isEmpty()) {
                _showWarningToast.emit(Unit)
            } else {
                val newPickedList = (pickedList.value + item + selectPickList).toSet().toList()
                // The size is checked again after toSet removes duplicates, because one department
                // can add many entries. Exactly 1000 is still accepted.
                if (1000 < newPickedList.size) {
                    onLimitReached()
                } else {
                    pickedList.update { newPickedList }
                }
            }
        }
    }
}
