/*
 * Tests ConvoShareFilter, a predicate over conversations built from the per-conversation extras,
 * the share view model's items and the space property. shareable() always marks conversation 3 as
 * locked, sets preventGridUpload as given, and returns the ids of the conversations the filter
 * keeps.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.remote.model.SpaceAppPropertyDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.ShareItem
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.ui.conversation.message.stub
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which conversations a share can go to. */
class ConvoShareFilterTest {

    /**
     * By default a conversation is an activated GROUP named "c" plus its id.
     */
    private fun conversation(id: Long, type: ConversationType = ConversationType.GROUP, status: ConversationStatus = ConversationStatus.ACTIVATED) =
        Conversation(id = id, name = "c$id", type = type, allowPush = true, isOwner = false, pinnedTime = null, status = status)

    private fun shareable(items: List<ShareItem>, preventGridUpload: Boolean, vararg conversations: Conversation): List<Long> {
        // ShareViewModel is a class, so stub gives an instance whose constructor never ran. Only
        // shareItems is set on it.
        val model = stub<ShareViewModel>().apply { shareItems = items }
        val locked = mapOf(3L to ConvoExtraEntity(AccountId(1), 3L, isLock = true))
        val property = SpaceProperty.from(1, SpaceAppPropertyDto(preventGridUpload = preventGridUpload))
        // The filter object is passed straight to filter as the predicate.
        return conversations.filter(ConvoShareFilter(locked, model, property)).map { it.id }
    }

    @Test
    fun onlyActivatedUnlockedConversationsTakeAShare() {
        val text = listOf(ShareItem.Text("hi"))
        // Conversation 2 is deactivated and 3 is locked, so both drop. The XGROUP conversation 4
        // still takes text even when preventGridUpload is on.
        assertEquals(
            listOf(1L, 4L),
            shareable(text, true, conversation(1), conversation(2, status = ConversationStatus.DEACTIVATED), conversation(3), conversation(4, ConversationType.XGROUP)),
        )
    }

    @Test
    fun filesSkipConversationsWhoseTypeTheSpaceBarsUploadsTo() {
        val file = listOf(stub<ShareItem.File>())
        // A file share with preventGridUpload on drops the XGROUP conversation. With it off, that
        // conversation is kept.
        assertEquals(listOf(1L), shareable(file, true, conversation(1), conversation(4, ConversationType.XGROUP)))
        assertEquals(listOf(1L, 4L), shareable(file, false, conversation(1), conversation(4, ConversationType.XGROUP)))
    }
}
