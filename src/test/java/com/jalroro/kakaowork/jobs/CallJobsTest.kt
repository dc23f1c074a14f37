package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyActivity
import com.jalroro.kakaowork.ui.voice.room.VoiceChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class CallJobsTest {

  /** Alice in the voice chat of her conversation with Bob (README, "Voice rooms and video meetings"). */
  private fun inVoiceRoom(): Device {
    val device = Jobs.conversationWithBob()
    device.act("tap Attach")
    device.act("tap Voice chat")
    device.act("wait")
    assertEquals(VoiceChatLobbyActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Nobody is in the voice chat." in device.texts())
    device.act("tap Start")
    device.act("tap Allow")
    device.act("wait 5")
    return device
  }

  private fun voiceChatUsers() = Jobs.get("/api/voicechat/1002/users", Jobs.token())

  @Test
  fun `a conversation's plus menu opens its voice chat lobby, and starting it joins the voice room`() {
    val device = inVoiceRoom()

    assertTrue(device.notifications().toString(), "Participating | Bob Lee [Open] [Exit]" in device.notifications())
    assertEquals(VoiceChatActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "1 participants" in device.texts())
    assertTrue(voiceChatUsers(), "\"user_id\":1," in voiceChatUsers())
  }

  @Test
  fun `Bob joining the voice room shows in its participant list`() {
    val device = inVoiceRoom()
    Jobs.get("/stand-in/voice_chat?from=bob@example.com&to=alice@example.com")
    device.act("wait 3")

    assertTrue(device.texts().toString(), "2 participants" in device.texts())
    assertTrue(device.texts().toString(), device.texts().count { it == "Bob Lee" } == 2)
  }

  @Test
  fun `the notification's Exit leaves the voice room`() {
    val device = inVoiceRoom()
    device.act("notification Participating / Exit")
    device.act("wait 3")

    assertTrue(device.notifications().toString(), device.notifications().none { it.startsWith("Participating") })
    assertTrue(voiceChatUsers(), "\"voice_chat_users\":[]" in voiceChatUsers())
  }
}
