package com.jalroro.kakaowork.jobs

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
  fun `a calendar event's reminder shows its notification when its time comes, which opens the event's page`() {
    val device = Jobs.signedIn()
    device.act("tap Allow")
    device.act("tap More")
    device.act("tap Notifications")
    device.act("tap Calendar notifications")
    device.act("tap switch Upcoming events")
    device.act("tap Allow")
    device.act("wait")
    val invitation = JSONObject(Jobs.get("/stand-in/event?from=bob@example.com&to=alice@example.com&summary=Design+review&in=15"))
    device.act("push info ${invitation.getString("payload")}")
    device.act("wait")
    device.act("later 6")
    device.act("wait")

    assertTrue(device.notifications().toString(), device.notifications().any { it.startsWith("📅 Design review | ") })
    device.act("notification Design review")
    device.act("wait")
    assertEquals(NeroBrowserActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Design review" in device.texts() && "Bob Lee" in device.texts())
  }
}
