/*
 * Toggles one user in pickedList. Unpicking also drops departments no longer fully covered, and
 * picking is refused once 1000 entries exist.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import kotlinx.coroutines.flow.update

/** 유저 선택/해제 토글 */
suspend fun PickerViewModel.toggleUser(item: UserPickerItem) {
    if (isPicked(item)) {
        // 선택 해제
        pickedList.update {
            val pickedIds = pickedUserItems().map { it.user.id }
            // Collects the departments not fully covered by the remaining users. With department
            // {1,2} and user 2 removed, {1} lacks 2, so that department is dropped.
            val ownParentDepartments = pickedDepartmentItems().filterNot { department ->
                (pickedIds - item.user.id).containsAll(department.wholeUserIds())
            }
            it - item - ownParentDepartments.toSet()
        }
        // 선택된 유저가 없으면 부서도 리스트에서 제거 해야함
        if (pickedUserItems().isEmpty()) {
            pickedList.update {
                it - pickedDepartmentItems().toSet()
            }
        }
    } else {
        // 최대 선택 유저 수 초과한 검사
        if (1000 > pickedList.value.size) {
            pickedList.update {
                selectedPickWithDepartment(it + item)
            }
        } else {
            onLimitReached()
        }
    }
}
