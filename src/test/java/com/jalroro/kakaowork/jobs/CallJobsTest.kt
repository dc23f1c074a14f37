package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyActivity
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
  fun `a conversation's plus menu opens its voice chat lobby, and starting it joins the voice room`() {
    val device = Jobs.conversationWithBob()
    device.act("tap Attach")
    device.act("tap Voice chat")
    device.act("wait")
    assertEquals(VoiceChatLobbyActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Nobody is in the voice chat." in device.texts())
    device.act("tap Start")
    device.act("tap Allow")
    device.act("wait 5")

    assertTrue(device.notifications().toString(), "Participating | Bob Lee [Open] [Exit]" in device.notifications())
    device.act("notification Participating / Exit")
  }
}
