package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import io.teltevio.videoroomkit.ui.waitingroom.WaitingRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class CallJobsTest {

  @Test
  fun `the meeting link opens the waiting room of a new meeting, which asks for the camera and microphone`() {
    val device = Jobs.signedIn()

    device.act("open kakaowork://meeting")
    device.act("wait")

    assertEquals(WaitingRoomActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Creating the meeting" in device.texts())
    assertTrue(device.texts().toString(), "Camera and microphone access are needed for meetings." in device.texts())
  }
}
