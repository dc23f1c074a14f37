/*
 * Checks DeeplinkTemplate's matches and getParameters on a custom-scheme template with path
 * variables and on an https template with a host wildcard. A link matches only when every part of
 * the template lines up with the link before its query. getParameters then merges the named path
 * values with the query pairs.
 */
package com.jalroro.kakaowork.deeplink

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The templates that DeepLinks matches a link against, and the parameters they hand its handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeeplinkTemplateTest {
    @Test
    fun pathVariablesAndQueryBecomeParametersOnAWholeMatchOnly() {
        val poll = DeeplinkTemplate("kakaowork-internal://polls/{conversation_id}/{poll_id}/result")

        assertTrue(poll.matches("kakaowork-internal://polls/5/9/result?from=push"))
        assertEquals(mapOf("conversation_id" to "5", "poll_id" to "9", "from" to "push"),
            poll.getParameters("kakaowork-internal://polls/5/9/result?from=push"))
        // A link one segment short does not match, and neither does one with a different last
        // literal segment.
        assertFalse(poll.matches("kakaowork-internal://polls/5/9"))
        assertFalse(poll.matches("kakaowork-internal://polls/5/9/status"))
        // The query's user_id=4 beats the path's 3, so when a path variable and a query pair share
        // a name, the query value wins.
        assertEquals(mapOf("user_id" to "4", "space_id" to "2"),
            DeeplinkTemplate("kakaowork://profile/{user_id}").getParameters("kakaowork://profile/3?user_id=4&space_id=2"))
    }

    @Test
    fun wildcardTakesOneHostLabelAndDotsMatchOnlyDots() {
        val link = DeeplinkTemplate("https://*.kakaowork.com/open_app")

        assertTrue(link.matches("https://www.kakaowork.com/open_app?path=login"))
        assertEquals(mapOf("path" to "login"), link.getParameters("https://www.kakaowork.com/open_app?path=login"))
        // The wildcard spans exactly one host label, so two labels in its place do not fit.
        assertFalse(link.matches("https://a.b.kakaowork.com/open_app"))
        // A dot in the template is a literal dot. The wildcard needs its own label before that
        // dot, and any other character in the dot's place fails the match.
        assertFalse(link.matches("https://evilkakaowork.com/open_app"))
        assertFalse(DeeplinkTemplate("https://kakaowork.com/download").matches("https://kakaoworkXcom/download"))
    }
}
