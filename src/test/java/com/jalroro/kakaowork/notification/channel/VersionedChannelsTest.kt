package com.jalroro.kakaowork.notification.channel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A changed channel is recreated under the next version of its id, because Android gives a deleted
 * channel's old settings back to a channel created again under the same id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VersionedChannelsTest {
    private val channel = ConversationChannel.Message(convoId = 1L)

    @Test
    fun versionStartsAtOneAndThenCountsUp() {
        assertEquals("notification://message/7?version=1", channel.versionUp("notification://message/7"))
        assertEquals("notification://message/7?version=4", channel.versionUp("notification://message/7?version=3"))
    }

    @Test(expected = NumberFormatException::class)
    fun nonNumericVersionIsRejected() {
        channel.versionUp("notification://message/7?version=x")
    }
}
