/*
 * Predicate that keeps a conversation as a share target only when it is activated, is not marked
 * locked in the lookup table, and, if the share holds a file, its type does not block uploads.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty

internal class ConvoShareFilter(
    private val lockEntityLookUpTable: Map<Long, ConvoExtraEntity>,
    private val model: ShareViewModel,
    private val property: SpaceProperty
) : (Conversation) -> Boolean {

    override fun invoke(conversation: Conversation): Boolean {
        return conversation.isActivated &&
                if (lockEntityLookUpTable[conversation.id]?.isLock == true) {
                    false
                } else {
                    !(model.hasFile() && property.preventUpload(conversation.type))
                }
    }
}
