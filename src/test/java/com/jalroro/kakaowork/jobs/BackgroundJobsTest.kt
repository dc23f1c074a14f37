package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BackgroundJobsTest {

  /** Bob's phone sends Alice a message before her app runs; the push FCM would deliver for it is handed to her phone. */
  private fun pushedMessage(text: String) = Jobs.startServer().let {
      JSONObject(Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=" + java.net.URLEncoder.encode(text, "UTF-8"))) }

  @Test
  fun `a pushed message shows its notification`() {
    val push = pushedMessage("Lunch at noon?")
    val device = Jobs.signedIn(server = Jobs.server)
    device.act("tap Allow")
    device.act("push message ${push.getString("payload")}")
    assertTrue(device.notifications().toString(), "Bob Lee | Lunch at noon? | Message [Mark as read] [Reply]" in device.notifications())
    // the tap (`notification Lunch at noon`) opens the conversation, whose screen still ends the process (see the report)
  }
}
