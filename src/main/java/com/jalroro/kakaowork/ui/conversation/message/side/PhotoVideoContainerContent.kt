/*
 * Replays a PhotoVideoContainer call with a new Composer. The captured conversation id, type,
 * recent items and event callback are passed back unchanged.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.Recent

class PhotoVideoContainerContent : Function2<Composer, Int, Unit> {

    val conversationId: Long

    val conversationType: ConversationType

    /**
     * Typed as a general Recent list, while FilesContainerContent holds only Recent.File entries.
     */
    val items: ImmutableList<Recent>

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val changedFlags: Int

    constructor(conversationId: Long, conversationType: ConversationType, items: ImmutableList<Recent>, onEvent: Function1<ConvoSideUiEvent, Unit>, changedFlags: Int) {
        this.conversationId = conversationId
        this.conversationType = conversationType
        this.items = items
        this.onEvent = onEvent
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, force: Int) {
        // The force bit is set and the change bits are adjusted, so the container recomposes with
        // the captured arguments rather than skipping.
        PhotoVideoContainer(this.conversationId, this.conversationType, this.items, this.onEvent, composer, updateChangedFlags(this.changedFlags or 1))
    }
}
