/*
 * Builds feed blocks and checks the sentence createFeedText writes for each of them from the app's
 * resources under Robolectric.
 */
package com.jalroro.kakaowork.internal

import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.normal.feed.FeedType
import com.jalroro.kakaowork.data.source.remote.model.message.block.normal.feed.SimpleUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The line a conversation shows for a feed: who acted, on whom. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedTextTest {
    /**
     * This is a getter, so the application is fetched on each use rather than when the test object
     * is built.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val ann = SimpleUser(1, "Ann")

    @Test
    fun inviterAndInviteesAreNamed() {
        // Invitees are joined with a comma and a space, in list order, after the inviter.
        val feed = Block.Normal.Feed(feedType = FeedType.USERS_INVITED, user = ann, users = listOf(SimpleUser(2, "Bo"), SimpleUser(3, "Cy")))
        assertEquals("Ann invited Bo, Cy.", feed.createFeedText(context))
    }

    @Test
    fun aFeedWithoutTargetsNamesTheActor() {
        // With no target users, the sentence names only the acting user.
        assertEquals("Ann left.", Block.Normal.Feed(feedType = FeedType.USER_LEFT, user = ann).createFeedText(context))
    }

    @Test
    fun unknownFeedShowsNothing() {
        // An UNKNOWN feed type gives an empty string rather than an error.
        assertEquals("", Block.Normal.Feed(feedType = FeedType.UNKNOWN, user = ann).createFeedText(context))
    }
}
