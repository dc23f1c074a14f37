/*
 * Calls UriIntentFactory.create with links judged against the base URL set on Constants, then
 * inspects the intents. Absolute board links and relative board paths must both target
 * BoardActivity with a Group whose id comes from the path. A post link must target ThreadActivity
 * with the board and post ids as long extras. A foreign host, a non-numeric board id or a bare
 * root must fall back to an ACTION_VIEW intent with no component, and every intent keeps the
 * original link as its data.
 */
package com.kakao.agit.navigation

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.kakao.agit.Constants
import com.kakao.agit.activity.ThreadActivity
import com.kakao.agit.activity.group.BoardActivity
import com.kakao.agit.model.Group
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A workboard link opens the board or the post it names in the workboard's screens; any other link is a plain view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UriIntentFactoryTest {
    private fun open(url: String): Intent = UriIntentFactory.create(RuntimeEnvironment.getApplication(), Uri.parse(url))

    @Test
    fun boardAndPostLinksOpenTheirScreensOthersAView() {
        // Only links on this host, or links without a host, are treated as board links in the
        // cases below.
        Constants.baseUrl = "https://board.example.com"

        for (url in listOf("https://board.example.com/g/12", "/g/12/wall")) {
            val board = open(url)
            assertEquals(BoardActivity::class.java.name, board.component?.className)
            assertEquals(12L, board.getParcelableExtra<Group>("group")!!.id)
            assertEquals(url, board.dataString)
        }

        val post = open("https://board.example.com/g/12/wall/345")
        assertEquals(ThreadActivity::class.java.name, post.component?.className)
        assertEquals(12L, post.getLongExtra("group_id", 0))
        assertEquals(345L, post.getLongExtra("message_id", 0))

        for (url in listOf("https://other.example.com/g/12/wall/345", "https://board.example.com/g/x/wall", "https://board.example.com/")) {
            val view = open(url)
            assertNull(view.component)
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(url, view.dataString)
        }
    }
}
