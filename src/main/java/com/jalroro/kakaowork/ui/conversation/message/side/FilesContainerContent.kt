/*
 * Replays a FilesContainer call with a new Composer. The captured conversation id, type, file list
 * and event callback are passed back unchanged.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.Recent

class FilesContainerContent : Function2<Composer, Int, Unit> {

    val conversationId: Long

    val conversationType: ConversationType

    val files: ImmutableList<Recent.File>

    val onEvent: Function1<ConvoSideUiEvent, Unit>

    val changedFlags: Int

    constructor(conversationId: Long, conversationType: ConversationType, files: ImmutableList<Recent.File>, onEvent: Function1<ConvoSideUiEvent, Unit>, changedFlags: Int) {
        this.conversationId = conversationId
        this.conversationType = conversationType
        this.files = files
        this.onEvent = onEvent
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, force: Int) {
        // Before the call, the changed mask gets its force bit set and its per-parameter bits
        // adjusted by updateChangedFlags. This makes FilesContainer recompose with the stored
        // arguments instead of skipping.
        FilesContainer(this.conversationId, this.conversationType, this.files, this.onEvent, composer, updateChangedFlags(this.changedFlags or 1))
    }
}
