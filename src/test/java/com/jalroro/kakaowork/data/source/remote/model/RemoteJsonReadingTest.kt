/*
 * Reads server-style JSON through the shared mapper and checks that unfamiliar values degrade
 * instead of throwing. `toBlock` chooses a `Block` subclass from the node's "type" and falls back
 * to `Block.Unknown`. The workboard enums map unknown strings to a default constant.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.readValue
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.toBlock
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentFileType
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationType
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** What the server sends is read leniently: kinds this version does not know fall back instead of failing a whole reply. */
class RemoteJsonReadingTest {
    private val mapper = NeroObjectMapper.objectMapper

    /**
     * `toBlock` takes an object node, so input that is not a JSON object would fail this cast.
     */
    private fun node(json: String) = mapper.readTree(json) as ObjectNode

    @Test
    fun blocksAreChosenByTheirTypeAndUnknownTypesBecomeUnknown() {
        // The snake_case "file_name" lands in `fileName` of the image block.
        val image = toBlock(node("""{"type":"image","file_name":"a.png","id":5}"""))
        assertTrue(image is Block.Normal.Image)
        assertEquals("a.png", (image as Block.Normal.Image).fileName)
        // An unknown type yields `Block.Unknown` rather than an exception, so one strange block
        // cannot sink the message.
        assertTrue(toBlock(node("""{"type":"hologram"}""")) is Block.Unknown)
    }

    @Test
    fun unknownKindsReadAsTheirDefault() {
        // A known value maps to its constant.
        assertEquals(NotificationType.BOARD_EXPEL, mapper.readValue<NotificationType>("\"board_expel\""))
        // An unknown notification kind reads as `UNKNOWN` instead of throwing.
        assertEquals(NotificationType.UNKNOWN, mapper.readValue<NotificationType>("\"a_new_kind\""))
        // A post type that is not recognised, even one starting with "system_", also reads as
        // `UNKNOWN`.
        assertEquals(PostType.UNKNOWN, mapper.readValue<PostType>("\"system_a_new_kind\""))
        // The attachment file type's fallback is `FILE`, not an `UNKNOWN` constant, so an unlisted
        // type such as "pdf" reads as a plain file.
        assertEquals(AttachmentFileType.FILE, mapper.readValue<AttachmentFileType>("\"pdf\""))
    }
}
