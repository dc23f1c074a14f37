/*
 * Adapts a collector. Each picked item is replaced by the cached instance for its id, user items
 * for the current user or for originally present users are dropped, and the rest is forwarded.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class PickedItemMapper(
    private val collector: FlowCollector<List<Pick>>,
    private val model: PickerViewModel
) : FlowCollector<List<Pick>> {

    override suspend fun emit(value: List<Pick>) {
        // getOrPut stores the first item seen for an id and returns that stored instance for every
        // later item with the same id.
        val distinctItems = value
            .map { pick ->
                when (pick) {
                    is UserPickerItem -> model.userMap.getOrPut(pick.user.id) { pick }
                    is DepartmentPickerItem -> model.departmentMap.getOrPut(pick.id) { pick }
                    else -> pick
                }
            }
            .filterNot {
                // Only user items can be removed here; departments and any other pick kinds always
                // pass through.
                when (it) {
                    is UserPickerItem -> it.user.id == model.currentAccount.user.id || model.originalUserIds.contains(
                        it.user.id
                    )
                    else -> false
                }
            }
        collector.emit(distinctItems)
    }
}
