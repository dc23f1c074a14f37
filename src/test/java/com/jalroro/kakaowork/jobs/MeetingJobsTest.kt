package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import io.teltevio.videoroomkit.ui.ConferenceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The video meeting, in a JVM of its own: the meeting kit keeps its state in objects (README, "Voice rooms and video meetings"). */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MeetingJobsTest {

  @Test
  fun `the meeting link's waiting room creates a meeting and enters it`() {
    val device = Jobs.signedIn()

    device.act("later 60") // the meeting's time left reads the phone's clock, which `later` moves as the server's
    device.act("open kakaowork://meeting")
    device.act("wait")
    // the waiting room asks for the camera and microphone unless the phone already allows them
    if ("Camera and microphone access are needed for meetings." in device.texts()) {
      device.act("tap OK")
      device.act("tap Allow")
    }
    device.act("wait 5")
    assertTrue(device.texts().toString(), "[Create meeting]" in device.texts())
    device.act("tap Create meeting")
    device.act("wait 5")

    assertEquals(ConferenceActivity::class.java, device.activity?.javaClass)
    assertTrue(device.notifications().toString(), device.notifications().any { it.startsWith("Meeting in progress") })
    // the new meeting's time left: the stand-in's meetings end a day after they start (on its clock, which is the phone's)
    assertTrue(device.texts().toString(), "1440 min left" in device.texts())
    device.act("notification Meeting in progress / Leave")
  }
}
