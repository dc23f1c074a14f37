/*
 * Checks Emoji.from, which turns a name and a map into an Emoji subclass with its count,
 * findEmptyEmojis, which gives the emoji classes a list lacks, and Hands.from, which turns a
 * user's entry into a raised hand or null.
 */
package io.teltevio.videoroomkit.entity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** How the meeting's "emoji" and "hands" entries become the reactions shown in the room. */
class ReactionTest {

    @Test
    fun `an emoji entry gives its type with the count it holds`() {
        // The count arrives as the Double 3.0, as the map holds it, and reads back as the Int 3; a
        // map with no count gives 0.
        val emoji = Emoji.from("clap", mapOf("count" to 3.0))
        assertTrue(emoji is Emoji.Clap)
        assertEquals(3, emoji.count)
        assertEquals("clap", emoji.emojiName)
        assertEquals(0, Emoji.from("heart", emptyMap()).count)
        // A name with no Emoji type throws rather than giving null.
        assertThrows(IllegalArgumentException::class.java) { Emoji.from("wave", mapOf("count" to 1.0)) }
    }

    @Test
    fun `empty emojis are the types the list holds none of`() {
        val empty = Emoji.findEmptyEmojis(listOf(Emoji.Clap(1), Emoji.Cry(2)))
        // Two types present and four missing means six types in all.
        assertEquals(4, empty.size)
        assertTrue(Emoji.Thumbs::class.java in empty)
        assertTrue(Emoji.Clap::class.java !in empty && Emoji.Cry::class.java !in empty)
    }

    @Test
    fun `a hands entry is a raised hand unless its status is false`() {
        val hands = Hands.from("room", "user-1", mapOf("time" to 1700.0))!!
        assertEquals("user-1", hands.uuid)
        assertEquals(1700L, hands.time)
        assertTrue(hands.isUp())
        // An entry whose status is false gives null; the entry above had no status key and still
        // counts as up.
        assertNull(Hands.from("room", "user-1", mapOf("status" to false)))
    }
}
