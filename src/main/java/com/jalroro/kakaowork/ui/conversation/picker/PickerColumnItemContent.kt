/*
 * Draws one row of the paged picker list. It reads the item at the index and logs ids that repeat.
 * A user item becomes a user row and a department item becomes a department row, each marked as
 * picked from the picker state. Placeholders and other item types draw nothing.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.DepartmentPickerItem
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.Pick
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.UserPickerItem
import timber.log.Timber
import java.util.Collections

class PickerColumnItemContent(
    val listItems: LazyPagingItems<Pick>,
    val state: PickerViewModel.PickerState,
    val event: CreateConvoPickerEvent,
    val foregroundSpaceId: Long
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Skip only when the index is unchanged and the composer allows skipping
        val dirty = if ((changed and 0x30) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
        // Worked flags: if changed is 128 and the index is unchanged, dirty is 144, and 144 and
        // 0x91 is 144, so the row is skipped when the composer is skipping. If the index changed,
        // dirty is 160, which masks to 128, so the row composes again.
        if ((dirty and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // LazyPagingItems gives null for an index whose page has not loaded yet, so that row
            // stays empty until its data arrives.
            listItems[index]?.let {
                // Log ids that occur more than once among the loaded items
                val itemIds = listItems.itemSnapshotList.items.map { it.id }
                // The count includes this item itself, so only a value above 1 means a repeat. It
                // scans every loaded item each time this row composes.
                val count = Collections.frequency(itemIds, it.id)
                if (count > 1) {
                    Timber.e("UserPickerItem Duplicate : ${it is UserPickerItem} / ${it.id}")
                }

                when {
                    it is UserPickerItem -> {
                        // Each branch has its own group key, so the composer keeps the user,
                        // department and empty branches apart when the type of the item at this
                        // index changes.
                        composer.startReplaceableGroup(-1033124508)

                        // A user counts as picked if its user id matches the id of any picked
                        // entry or is listed in immutableSelectedPicks.
                        val isPicked = state.pickedList
                            .map { it.id }
                            .contains(it.user.id) ||
                                (state.immutableSelectedPicks.contains(it.user.id))

                        UserItem(
                            it,
                            foregroundSpaceId,
                            event.isExternalUser(it.user),
                            event,
                            isPicked,
                            composer,
                            0
                        )
                        composer.endReplaceableGroup()
                    }

                    it is DepartmentPickerItem -> {
                        composer.startReplaceableGroup(-1032521062)
                        // Departments are checked only against pickedList, using the department
                        // item's own id, and not against immutableSelectedPicks.
                        val isPickedDepartment = state.pickedList
                            .map { it.id }
                            .contains(it.id)

                        DepartmentItem(
                            it,
                            event,
                            state,
                            isPickedDepartment,
                            composer,
                            0
                        )
                        composer.endReplaceableGroup()
                    }
                    else -> {
                        // This empty group gives every item type the same group shape.
                        composer.startReplaceableGroup(-1032142428)
                        composer.endReplaceableGroup()
                    }
                }
            }
        }
    }
}
