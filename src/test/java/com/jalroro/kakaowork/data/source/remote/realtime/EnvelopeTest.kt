/*
 * Reads and writes the Phoenix `Envelope` frame through the shared mapper. The tests cover a reply
 * frame with both refs, a push frame without refs, and a written frame whose JSON must use the
 * protocol's field names.
 */
package com.jalroro.kakaowork.data.source.remote.realtime

import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The Phoenix frame the socket reads and writes: field names, replies, pushes without refs. */
class EnvelopeTest {
    private val mapper = NeroObjectMapper.objectMapper

    @Test
    fun replyFrameIsReadWithStatusAndRefs() {
        // The unknown "extra" field is ignored rather than failing the read, and "join_ref" fills
        // `joinRef`.
        val envelope = mapper.readValue(
            """{"topic":"user:1","event":"phx_reply","payload":{"status":"ok","response":{}},"ref":"5","join_ref":"2","extra":0}""",
            Envelope::class.java
        )
        assertEquals("phx_reply", envelope.event)
        assertEquals("5", envelope.ref)
        assertEquals("2", envelope.joinRef)
        // `getResponseStatus` reads the "status" inside the reply's payload.
        assertEquals("ok", envelope.getResponseStatus())
    }

    @Test
    fun pushFrameWithoutRefsAndWrittenFrameUseProtocolNames() {
        // A server push has no "ref" or "join_ref", and both are read as null.
        val push = mapper.readValue("""{"topic":"space:7","event":"environment_changed","payload":{}}""", Envelope::class.java)
        assertNull(push.ref)
        assertNull(push.joinRef)

        // The constructor order is topic, event, payload, ref and join ref, so "3" is the ref and
        // "1" is written as "join_ref".
        val sent = mapper.readTree(mapper.writeValueAsString(Envelope("space:7", "get_public_key", mapper.createObjectNode().put("pc", 7), "3", "1")))
        assertEquals("1", sent["join_ref"].textValue())
        assertEquals("get_public_key", sent["event"].textValue())
        assertEquals(7, sent["payload"]["pc"].intValue())
    }
}
