/*
 * Checks that ReadInfoRepository.create hands out one shared repository per tag until clear drops
 * them all, and that observeReadEvent's first value is whichever of readMessage or unReadMessage
 * was called last.
 */
package io.teltevio.videoroomkit.repository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

/** The chat's read state behind the unread marks of the conference screens. */
class ReadInfoRepositoryTest {

    @Test
    fun sameTagSharesOneRepositoryUntilCleared() {
        // The clock makes the tag unique, so repositories that other cases left under a shared tag
        // are not handed back here.
        val tag = "chat-" + System.nanoTime()
        val first = ReadInfoRepository.create(tag)
        assertSame(first, ReadInfoRepository.create(tag))
        ReadInfoRepository.clear()
        assertNotSame(first, ReadInfoRepository.create(tag))
    }

    @Test
    fun aLateObserverGetsOnlyTheLatestReadState() = runBlocking {
        val repository = ReadInfoRepository.create("chat-" + System.nanoTime())
        repository.unReadMessage()
        // first() returns at once with the event set before observing began, so the flow replays
        // its latest value.
        assertEquals(ReadEvent.UnRead, repository.observeReadEvent().first())
        repository.readMessage()
        assertEquals(ReadEvent.Read, repository.observeReadEvent().first())
    }
}
