/*
 * Reconciles the tray's shown card list with the participant flow in a loop that never exits on
 * its own, so it stops only when its coroutine is cancelled. Each pass caps the number of cards
 * and keeps the local participant last. Newcomers take the positions of departed participants
 * before the list is submitted. Each pass then pushes media state and raised-hand visibility to
 * the bound holders and reapplies any cached main speaker.
 */
package io.teltevio.videoroomkit.widget

import android.view.View
import kotlinx.coroutines.delay

// Keeps the shown cards in sync with the participants, every 100 ms
internal suspend fun refreshGridTray(gridTray: GridTray) {
    while (true) {
        val origList = gridTray.fsEventFlow.value

        // The cap is 8 cards without a screen share and 4 with one.
        val maxItemCount = if (gridTray.screenShare.value == null) {
            4 * 2
        } else {
            4
        }

        if (gridTray.cardAdapter.submitItems.isEmpty()) {
            // Sorting by "is local" puts false first, so the local participant ends last and
            // survives takeLast. For example, 10 participants without a share keep the local one
            // plus the last 7 others.
            val list = origList.sortedWith(Comparator { ia, ib -> compareValues(ia.pid == gridTray.cardAdapter.room.localParticipant.id, ib.pid == gridTray.cardAdapter.room.localParticipant.id) }).takeLast(maxItemCount)
            gridTray.cardAdapter.submitItems = list.toMutableList()
            gridTray.cardAdapter.submitList(list)
        }

        // Shown participants no longer in the flow, matched by pid.
        val hideList = gridTray.cardAdapter.submitItems.filterNot { s -> origList.any { it.pid == s.pid } }
        // The first item of each pending pair is forced into the merge. The pairs are cleared
        // below, so each one is used for one pass only.
        val removeList = gridTray.cardAdapter.inOutList.map { it.first }
        val addList = origList.filterNot { s -> gridTray.cardAdapter.submitItems.any { it.pid == s.pid } }
        val unionList = (removeList + addList)

        // resolve swap error
        for (item in gridTray.cardAdapter.inOutList) {
            // When a pair's second item is shown, any earlier copy of the first item is removed
            // and then the first item takes the second item's position. The index is looked up
            // again after the removal.
            if (gridTray.cardAdapter.submitItems.indexOf(item.second) != -1) {
                gridTray.cardAdapter.submitItems.remove(item.first)
                gridTray.cardAdapter.submitItems[gridTray.cardAdapter.submitItems.indexOf(item.second)] = item.first
            }
        }
        gridTray.cardAdapter.inOutList.clear()

        // distinctBy keeps the first entry per pid, so already shown items win over union entries
        // with the same pid.
        val mergeList = gridTray.cardAdapter.submitItems.minus(hideList).plus(unionList).distinctBy { it.pid }.toMutableList()

        // local
        val localItem = (gridTray.cardAdapter.submitItems + unionList).filter { it.pid == gridTray.cardAdapter.room.localParticipant.id }.take(1)
        // Keeps at most maxItemCount - 1 other participants and appends the local one, so the cap
        // holds with the local participant included.
        val filterItem = mergeList.filter { it.pid != gridTray.cardAdapter.room.localParticipant.id }.take(maxItemCount - 1) + localItem

        // Copies audio and video onto the existing objects, so shown items keep their identity.
        for (oldItem in gridTray.cardAdapter.submitItems) {
            val newItem = filterItem.firstOrNull { it.pid == oldItem.pid }
            if (newItem != null) {
                oldItem.audio = newItem.audio
                oldItem.video = newItem.video
            }
        }

        val updateList = filterItem.filterNot { newItem -> gridTray.cardAdapter.submitItems.any { it.pid == newItem.pid } }
        val deleteList = gridTray.cardAdapter.submitItems.filterNot { newItem -> filterItem.any { it.pid == newItem.pid } }
        // Newcomers replace departed items one for one at their positions. Extra newcomers are
        // appended and extra departed items are removed. For example, if two leave and three
        // arrive, two newcomers take the vacated slots and the third goes at the end.
        if (updateList.size >= deleteList.size) {
            updateList.forEachIndexed { index, participant ->
                if (deleteList.lastIndex >= index) {
                    gridTray.cardAdapter.submitItems[
                        gridTray.cardAdapter.submitItems.indexOf(deleteList[index])
                    ] = participant
                } else {
                    gridTray.cardAdapter.submitItems.add(participant)
                }
            }
        } else if (updateList.size < deleteList.size) {
            deleteList.forEachIndexed { index, fsSet ->
                if (updateList.lastIndex >= index) {
                    gridTray.cardAdapter.submitItems[
                        gridTray.cardAdapter.submitItems.indexOf(deleteList[index])
                    ] = updateList[index]
                } else {
                    gridTray.cardAdapter.submitItems.remove(fsSet)
                }
            }
        }

        // Re-sorts so the local participant is last again after replacements. The sort is stable,
        // so the other participants keep their order.
        val orderList = gridTray.cardAdapter.submitItems.sortedWith(Comparator { ia, ib -> compareValues(ia.pid == gridTray.cardAdapter.room.localParticipant.id, ib.pid == gridTray.cardAdapter.room.localParticipant.id) })
        gridTray.cardAdapter.submitItems = orderList.toMutableList()
        // Submits orderList, while submitItems holds a separate copy, so later in-place edits to
        // submitItems do not change the submitted list.
        gridTray.cardAdapter.submitList(orderList)

        val fsList = gridTray.fsEventFlow.value
        // Each local holder gets the local participant's latest flow entry, or null if there is
        // none, and is refreshed only when an entry is found.
        for (item in gridTray.cardAdapter.localHolders) {
            val fsSet = fsList.firstOrNull { it.pid == gridTray.cardAdapter.room.localParticipant.id }
            item.me = fsSet
            if (fsSet != null) {
                gridTray.cardAdapter.updateFsParticipant(fsSet, item.binding)
            }
        }

        for (item in gridTray.cardAdapter.remoteHolders) {
            // Each remote holder looks up its own pid. A holder whose participant has left gets
            // null and is not refreshed.
            val fsSet = fsList.firstOrNull { it.pid == item.meetingParticipant?.pid }
            item.meetingParticipant = fsSet
            if (fsSet != null) {
                gridTray.cardAdapter.updateFsParticipant(fsSet, item.binding)
            }
        }

        val handsList = gridTray.handsUpFlow.value
        // Both branches hide the hand on every holder first. A hand that was lowered or dropped
        // from the flow therefore disappears on the next pass.
        if (handsList.isEmpty()) {
            for (item in gridTray.cardAdapter.localHolders) {
                item.binding.videoroomkitHandsUp.visibility = View.GONE
            }
            for (item in gridTray.cardAdapter.remoteHolders) {
                item.binding.videoroomkitHandsUp.visibility = View.GONE
            }
        } else {
            for (item in gridTray.cardAdapter.localHolders) {
                item.binding.videoroomkitHandsUp.visibility = View.GONE
            }
            for (item in gridTray.cardAdapter.remoteHolders) {
                item.binding.videoroomkitHandsUp.visibility = View.GONE
            }
            handsList.forEach { hand ->
                for (item in gridTray.cardAdapter.localHolders) {
                    // Matches by uuid rather than pid. A later entry for the same uuid overwrites
                    // an earlier one.
                    if (hand.uuid == item.me?.uuid?.value) {
                        item.binding.videoroomkitHandsUp.visibility = if (hand.status) View.VISIBLE else View.GONE
                    }
                }
                for (item in gridTray.cardAdapter.remoteHolders) {
                    if (hand.uuid == item.meetingParticipant?.uuid?.value) {
                        item.binding.videoroomkitHandsUp.visibility = if (hand.status) View.VISIBLE else View.GONE
                    }
                }
            }
        }

        // Reapplies the cached main speaker, if there is one, after this pass's list and holder
        // updates.
        gridTray.cardAdapter.cachedMainSpeaker?.let { gridTray.updateMainSpeaker(it) }
        // delay is cancellable, so this is where cancelling the coroutine ends the loop.
        delay(100)
    }
}
