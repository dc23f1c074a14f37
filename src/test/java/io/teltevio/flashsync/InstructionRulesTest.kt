/*
 * Builds instructions from JSON through the shared GSON instance and checks that the header type
 * picks the instruction class, that a ListenTopic's object decides between topic info and chat,
 * and which ApplyEvent codes count as successful.
 */
package io.teltevio.flashsync

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** How down-channel instructions are told apart, and which replies count as success. */
class InstructionRulesTest {
    /**
     * Puts data in as the body's data under a header whose type picks the instruction; token and
     * messageId are fixed, so only type and data vary between cases.
     */
    private fun instruction(type: String, data: String) =
        GSON.fromJson("""{"instruction":{"header":{"type":"$type","messageId":"m"},"body":{"token":"t","data":$data}}}""",
            InstructionData::class.java)

    @Test
    fun listenTopicOfTypeOrderIsAnOrderAndAnyOtherAChat() {
        // The object's type "order" makes the value a TopicInfo; the chat object below has no
        // type, only text and index, and comes out as a Chat.
        val order = instruction("Vendor.Teltevio.FlashSync.ListenTopic",
            """{"sid":"s","path":"/r/events","from":"u","object":{"type":"order","info":{}}}""") as ListenTopic<*>
        assertTrue(order.value is TopicInfo)
        val chat = instruction("Vendor.Teltevio.FlashSync.ListenTopic",
            """{"sid":"s","path":"/r","from":"u","object":{"text":"hi","index":3}}""") as ListenTopic<*>
        assertEquals(Chat("hi", 3), chat.value)
    }

    @Test
    fun updateDataKeepsItsPathAndFrom() {
        val update = instruction("Vendor.Teltevio.FlashSync.UpdateData",
            """{"sid":"s","path":"/r/participants/*","event":"e","code":200,"from":"expired","description":"","object2":{}}""")
        update as UpdateData
        assertEquals("/r/participants/*", update.path)
        assertEquals("expired", update.from)
    }

    @Test
    fun unknownInstructionTypeFails() {
        val failure = runCatching { instruction("Vendor.Teltevio.FlashSync.Unknown", "{}") }.exceptionOrNull()
        // Gson wraps the deserializer's IllegalStateException.
        assertTrue(failure?.cause is IllegalStateException)
    }

    @Test
    fun onlyTwoHundredsSucceed() {
        // Only the code varies; every other argument is fixed.
        fun event(code: Int) = ApplyEvent("s", "/p", "e", code, "", 10, null)
        assertTrue(event(200).isSuccessful)
        assertTrue(event(204).isSuccessful)
        // 200 and 204 pass while 302 and 404 fail.
        assertFalse(event(302).isSuccessful)
        assertFalse(event(404).isSuccessful)
    }
}
