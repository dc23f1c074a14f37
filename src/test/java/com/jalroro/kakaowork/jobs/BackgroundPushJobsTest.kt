package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.task.TaskActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The `alert` and `info` pushes the stand-in makes from another phone's action, handed to the phone as FCM would. */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BackgroundPushJobsTest {

  @Test
  fun `an alert push of a to-do given by another member shows its notification, which opens the to-dos`() {
    val device = Jobs.signedIn()
    device.act("tap Allow")
    // The query is form-encoded, so each + is a space in the title.
    val push = JSONObject(Jobs.get("/stand-in/task?from=bob@example.com&to=alice@example.com&title=Send+the+slides"))
    device.act("push alert ${push.getString("payload")}")
    // The notification reads as the giver's name and the title, joined by a bar.
    assertTrue(device.notifications().toString(), "Bob Lee gave you a to-do | Send the slides" in device.notifications())
    device.act("notification Send the slides")
    assertEquals(TaskActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Send the slides" in device.texts())
  }

  @Test
  fun `an info push of the message read on the member's other phone takes its notification away`() {
    Jobs.startServer()
    // The server is started before the message is created, and the phone then signs in against
    // that same server.
    val message = JSONObject(Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=Lunch+at+noon%3F"))
    val device = Jobs.signedIn(server = Jobs.server)
    device.act("tap Allow")
    device.act("home")
    device.act("wait")
    device.act("push message ${message.getString("payload")}")
    assertTrue(device.notifications().toString(), device.notifications().any { "Lunch at noon?" in it })
    val read = JSONObject(Jobs.get("/stand-in/read?from=alice@example.com&to=bob@example.com"))
    // The read receipt goes from Alice to Bob. Its info push must clear the notification that the
    // message push raised.
    device.act("push info ${read.getString("payload")}")
    device.act("wait")
    assertFalse(device.notifications().toString(), device.notifications().any { "Lunch at noon?" in it })
  }

  @Test
  fun `an info push of the member's new phone asking for the workspace's secret is answered from the background`() {
    val device = Jobs.signedIn()
    device.act("home")
    device.act("wait")
    val request = JSONObject(Jobs.get("/stand-in/new_device?user=alice@example.com"))
    device.act("push info ${request.getString("payload")}")
    // The longer wait gives the background answer time to reach the server before the request is
    // looked up again by its request_id.
    device.act("wait 10")
    val answer = Jobs.get("/stand-in/new_device?request_id=${request.getLong("request_id")}")
    // Both the answered status and the received secret flag must be in the same reply.
    assertTrue(answer, "\"status\":\"answered\"" in answer && "\"space_master_secret_received\":true" in answer)
  }
}
