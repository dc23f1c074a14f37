/*
 * Tests calendar event reminders. A helper turns on upcoming-event notifications for alice and
 * pushes an invitation to an event from Bob that the test server created 15 minutes ahead. Each
 * test then moves the device clock on with "later" and checks the device's notifications. The
 * three cases are: after the app went to the background, after a reboot with a second event
 * pushed, and after the user left for another workspace's login.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.web.NeroBrowserActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ReminderJobsTest {

  @Test
  fun `a calendar event's reminder shows its notification when its time comes, also after the app went to the background and back, which opens the event's page`() {
    val device = remindedOfDesignReview()
    // The app goes to the background and returns before the clock is advanced, so the alarm must
    // survive that round trip.
    listOf("home", "wait", "return", "later 6", "wait").forEach(device::act)

    assertTrue(device.notifications().toString(), device.notifications().any { it.startsWith("📅 Design review | ") })
    // Opening the notification must land on the in-app browser showing the event's page with Bob
    // as a participant.
    device.act("notification Design review")
    device.act("wait")
    assertEquals(NeroBrowserActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Design review" in device.texts() && "Bob Lee" in device.texts())
  }

  @Test
  fun `after a reboot the new process sets the next reminder's alarm again, at the phone's time shared with its server`() {
    val device = remindedOfDesignReview()
    listOf("later 6", "wait").forEach(device::act)
    // A second invitation is created on the test server and its payload is pushed the same way as
    // the first.
    val invitation = JSONObject(Jobs.get("/stand-in/event?from=bob@example.com&to=alice@example.com&summary=Cold+room+inventory&in=15"))
    // The reboot comes after the new push, so the new process has to restore the alarm for Cold
    // room inventory itself.
    listOf("push info ${invitation.getString("payload")}", "wait", "reboot", "later 6", "wait").forEach(device::act)

    assertTrue(device.notifications().toString(), device.notifications().any { it.startsWith("📅 Cold room inventory | ") })
    // After the reboot only the newer event may have a notification; the Design review one must
    // not appear.
    assertTrue(device.notifications().toString(), device.notifications().none { it.startsWith("📅 Design review | ") })
  }

  @Test
  fun `a reminder of the workspace the user logged out of does not go off`() {
    val device = remindedOfDesignReview()
    // The user leaves through Switch workspace and Log in to another workspace before the
    // reminder's time is reached.
    listOf("back", "back", "tap Switch workspace", "wait", "tap Log in to another workspace", "wait 5", "later 6", "wait").forEach(device::act)

    assertTrue(device.texts().toString(), "My workspaces" in device.texts())
    assertTrue(device.notifications().toString(), device.notifications().none { it.startsWith("📅 Design review | ") })
  }

  /** Signed in as alice with upcoming-event reminders on, and Bob's event in 15 minutes pushed to her phone. */
  private fun remindedOfDesignReview(): Device {
    val device = Jobs.signedIn()
    // The first Allow answers the prompt shown right after sign-in. The second answers the prompt
    // raised when the Upcoming events switch is turned on.
    listOf("tap Allow", "tap More", "tap Notifications", "tap Calendar notifications", "tap switch Upcoming events", "tap Allow", "wait")
      .forEach(device::act)
    val invitation = JSONObject(Jobs.get("/stand-in/event?from=bob@example.com&to=alice@example.com&summary=Design+review&in=15"))
    // The server's JSON carries the push payload in its payload field, which is delivered to the
    // device as an info push.
    device.act("push info ${invitation.getString("payload")}")
    device.act("wait")
    return device
  }
}
