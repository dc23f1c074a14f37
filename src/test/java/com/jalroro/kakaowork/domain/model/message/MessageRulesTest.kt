/*
 * Checks the properties of Message and SendMessage that the conversation screen reads. Each test
 * changes one field of an otherwise live message and looks at the result. Deletion masks blocks,
 * reactions and type but not the attachment flag, and the reply and text rules depend on which
 * kinds of block are present. The last test follows a SendMessage's upload state and progress
 * through test observers.
 */
package com.jalroro.kakaowork.domain.model.message

import com.jalroro.kakaowork.domain.model.message.attachment.UploadFile
import com.jalroro.kakaowork.domain.model.message.block.custom.DividerBlock
import com.jalroro.kakaowork.domain.model.message.block.normal.EmoticonBlock
import com.jalroro.kakaowork.domain.model.message.block.normal.FileBlock
import com.jalroro.kakaowork.domain.model.message.mention.MentionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The message rules the conversation screen rests on: deletion, replies, text, reactions, previews, upload state. */
class MessageRulesTest {
    private val file = FileBlock("a.pdf", 10, "https://host/a.pdf", 7, "key")
    private val emoticon = EmoticonBlock("e1", 0, 1, 0)

    /**
     * The defaults give a live NORMAL message with text, no blocks or reactions and a non-blank
     * requestId, so each call overrides only the field a rule turns on.
     */
    private fun message(
        text: String? = "hello",
        blocks: List<com.jalroro.kakaowork.domain.model.message.block.Block>? = null,
        type: String = MessageType.NORMAL.raw,
        deleteTime: Int? = null,
        requestId: String = "req",
        reactions: Map<String, List<Long>>? = null,
    ) = Message(
        id = 1, requestId = requestId, convoId = 2, sendTime = 100, text = text, updateTime = 100, userId = 3,
        _blocks = blocks, _reactions = reactions, preview = null, altText = "alt", _type = type,
        mention = MentionType.NONE, deleteTime = deleteTime, sourceMsgId = 9, sourceUserId = 8,
    )

    @Test
    fun deletedMessageHidesContentButStillCountsItsAttachment() {
        // A deleteTime of 0 already counts as deleted, as the checks below show.
        val deleted = message(blocks = listOf(file), type = MessageType.NOTICE.raw, deleteTime = 0, reactions = mapOf("x" to listOf(1L)))
        assertTrue(deleted.isDeleted)
        assertNull(deleted.blocks)
        assertNull(deleted.reactions)
        // Once deleted, a notice reports NORMAL, so it no longer passes as a valid notice.
        assertEquals(MessageType.NORMAL.raw, deleted.type)
        assertFalse(deleted.isValidNotice)
        // isAttachment stays true although blocks is null, so the attachment is still counted
        // after deletion.
        assertTrue(deleted.isAttachment)
        assertTrue(message(type = MessageType.NOTICE.raw).isValidNotice)
        assertFalse(message(type = MessageType.NOTICE.raw, text = null).isValidNotice)
    }

    @Test
    fun onlyLiveMessagesWithARequestIdAndNoBotBlocksCanBeRepliedTo() {
        assertTrue(message().canReply())
        assertFalse(message(type = MessageType.NOTICE.raw).canReply())
        assertFalse(message(deleteTime = 5).canReply())
        // A blank requestId counts as missing.
        assertFalse(message(requestId = " ").canReply())
        assertTrue(message(blocks = listOf(file, emoticon)).canReply())
        // A block from the custom package, here a divider, rules out a reply even when it sits
        // beside a file.
        assertFalse(message(blocks = listOf(file, DividerBlock())).canReply())
        // A SendMessage is not a reply target, even with text.
        assertFalse(SendMessage(convoId = 2, requestId = "r", text = "hi", userId = 3, sendTime = 1, createdAt = 0).canReply())
    }

    @Test
    fun textCountsWithoutBlocksOrBesideAnEmoticon() {
        assertTrue(message().hasText())
        assertTrue(message(blocks = listOf(emoticon)).hasText())
        // Text counts when there are no blocks or only an emoticon beside it, but not beside a
        // file, and never when it is blank.
        assertFalse(message(blocks = listOf(file)).hasText())
        assertFalse(message(text = " ").hasText())
        assertTrue(message(text = null, blocks = listOf(emoticon)).isEmoticonOnly())
        val send = SendMessage(convoId = 2, requestId = "r", userId = 3, sendTime = 1, createdAt = 0, emoticon = "")
        assertFalse(send.isEmoticonOnly())
        // The cast changes the answer, so which isEmoticonOnly runs is fixed by the static type at
        // compile time rather than by overriding.
        assertTrue((send as BaseMessage).isEmoticonOnly())
    }

    @Test
    fun reactionsComeInTheFixedOrderAndUnknownOnesAreDropped() {
        val reactions = mapOf("\ud83d\ude24" to listOf(1L), "?" to listOf(2L), "\ud83d\udc4d" to listOf(3L))
        // The known keys come out in the fixed order rather than the map's order, and the unknown
        // "?" key is dropped.
        assertEquals(listOf("\ud83d\udc4d", "\ud83d\ude24"), message(reactions = reactions).getSortedReactions()!!.map { it.first })
    }

    @Test
    fun previewUsesBlockTypeAndPreviewTextAndHidesMetaOnceDeleted() {
        val preview = message(blocks = listOf(emoticon)).toPreview()
        assertEquals("emoticon", preview.type)
        assertEquals("hello", preview.text)
        assertEquals(emoticon, preview.meta)
        // With a file block, the preview takes altText instead of the message text.
        assertEquals("alt", message(blocks = listOf(file)).toPreview().text)
        val deleted = message(blocks = listOf(file), deleteTime = 0).toPreview()
        assertTrue(deleted.isDeleted)
        assertNull(deleted.meta)
    }

    @Test
    fun fileUploadFailureAfterItsResultIsIgnored() {
        val upload = UploadFile("a.pdf", 10, UploadFile.Info("content://a"))
        val send = SendMessage.newInstance(3, 2, upload)
        val states = send.getUploadStateEvent.test()
        val progress = send.getUploadProgressEvent.test()
        send.onProgress(40)
        send.setSuccess()
        // For a file upload, setFail after setSuccess changes nothing: the state stays Success,
        // isFail stays false and no Fail event is emitted. Progress is reported once, as 40.
        send.setFail()
        assertEquals(SendMessage.State.Success, send.currentUploadState())
        assertFalse(send.isFail)
        progress.assertValues(40)
        // Sending comes first although no call set it, as the state held when the observer
        // attached.
        states.assertValues(SendMessage.State.Sending, SendMessage.State.Success)

        val text = SendMessage.newInstance(3, 2, "hi")
        text.setSuccess()
        // A text message has no such guard, so its later setFail wins.
        text.setFail()
        assertTrue(text.isFail)
        assertEquals(SendMessage.State.Fail, text.currentUploadState())
    }
}
