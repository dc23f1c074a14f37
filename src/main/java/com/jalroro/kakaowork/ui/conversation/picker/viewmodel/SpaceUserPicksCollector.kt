/*
 * Rebuilds otherSpacePicked, keyed by user id, from the picked users whose positive spaceId
 * differs from the value computed from accountRepository.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import com.jalroro.kakaowork.deeplink.`DeepLinks$$ExternalSyntheticOutline0`
import kotlinx.coroutines.flow.FlowCollector

class SpaceUserPicksCollector(private val model: PickerViewModel) : FlowCollector<List<Pick>> {

    override suspend fun emit(value: List<Pick>) {
        val otherSpacePicked = value
            .filterIsInstance<UserPickerItem>()
            .filter {
                it.user.spaceId > 0 && it.user.spaceId != `DeepLinks$$ExternalSyntheticOutline0`.m(model.accountRepository)
            }
            .associateBy { it.user.id }
        // Clearing first makes the map reflect only the latest list, so unpicked users disappear.
        // For duplicate ids, associateBy keeps the last item.
        model.otherSpacePicked.clear()
        model.otherSpacePicked.putAll(otherSpacePicked)
    }
}
