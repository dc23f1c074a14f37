/*
 * Acts as a predicate that keeps only the conversations a message can be forwarded to. It checks,
 * in order, that the conversation is activated, that it is not locked, and, for file items, that
 * the space property does not block uploads for its type.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty

class ForwardableConversationFilter(
    private val model: MessageForwardViewModel,
    private val entities: Map<Long?, ConvoExtraEntity>,
    private val spaceProperty: SpaceProperty
) : (Conversation) -> Boolean {
    override fun invoke(conversation: Conversation): Boolean {
        if (conversation.isActivated.not()) {
            return false
        }

        val entity = entities[conversation.id]
        // A conversation with no extra entity in the map counts as unlocked.
        if (entity?.isLock == true) {
            return false
        }

        if (model.forwardItem.isFile()) {
            return spaceProperty.preventUpload(conversation.type).not()
        }

        return true
    }

}
