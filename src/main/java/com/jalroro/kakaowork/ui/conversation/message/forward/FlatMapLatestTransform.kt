package com.jalroro.kakaowork.ui.conversation.message.forward

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FlatMapLatestTransform(
    val model: ShareViewModel
): suspend (FlowCollector<Boolean>, Boolean) -> Unit {
    // Switches to the picked list of the matching handler and emits whether anything is picked.
    override suspend fun invoke(
        collector: FlowCollector<Boolean>,
        useUserAction: Boolean,
    ) = collector.emitAll(
        if (useUserAction) {
            // Each branch awaits its handler first, so nothing is emitted until that handler
            // exists. An empty picked list yields false rather than no value.
            model.pickActionHandler.await().run {
                PickedNonEmptyFlow(pickedList)
            }
        }
        else {
            model.pickActionHandlerForConvo.await().run {
                ConvoPickedNonEmptyFlow(pickedList)
            }
        }
    )
}
