package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PeopleStatusJobsTest {
  @Test
  fun `the check-in switch on one's profile checks in until the time shown and checks out`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    device.act("tap Alice Park")
    device.act("wait 3")
    device.act("touch Check in")
    device.act("wait 3")
    // checked in: the check-in's end shows beside the switch (HH:mm, with the date on another day)
    val expiry = Regex("(\\d\\d/\\d\\d )?\\d\\d:\\d\\d")
    assertTrue(device.texts().toString(), device.texts().any { expiry.matches(it) })
    assertTrue(Jobs.get("/api/work_statuses?user_ids=1", Jobs.token()).contains("\"check_in\":true"))

    device.act("touch Check in")
    device.act("wait 3")
    assertTrue(device.texts().toString(), device.texts().none { expiry.matches(it) })
    assertTrue(Jobs.get("/api/work_statuses?user_ids=1", Jobs.token()).contains("\"check_in\":false"))
  }
}
