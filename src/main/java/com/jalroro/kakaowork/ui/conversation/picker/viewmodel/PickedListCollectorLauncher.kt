/*
 * Collects pickedList into SpaceUserPicksCollector. A state flow never completes, so this suspends
 * until cancelled.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

class PickedListCollectorLauncher(private val model: PickerViewModel) {

    suspend operator fun invoke() {
        model.pickedList.collect(
            SpaceUserPicksCollector(model)
        )
    }
}
