/*
 * Runs the voice chat of Alice's conversation with Bob end to end: the lobby, joining, Bob's
 * arrival, muting, and leaving through the notification. It also checks that asking for a video
 * meeting while the voice chat runs ends the voice chat. Each step is checked three ways: by the
 * current activity, by the visible texts and notifications, and by the server's participant list
 * read through voiceChatUsers. Both tests finish by leaving the room or closing the waiting
 * screen.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.voice.VoiceChatRedirectDialogActivity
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

  /**
   * Reads the participants of voice chat 1002 with Alice's token. The raw JSON serves both as the
   * assertion message and as the text searched for user_id 1, which is Alice.
   */
  private fun voiceChatUsers() = Jobs.get("/api/voicechat/1002/users", Jobs.token())

  /** The voice chat keeps its state in objects: a test's voice room ends (its service unbinds) before the next starts. */
  @Test
  fun `a conversation's voice chat is joined, shows Bob joining, mutes, and is left and torn down`() {
    val device = Jobs.conversationWithBob()
    device.act("tap Attach")
    device.act("tap Voice chat")
    device.act("wait")
    assertEquals(VoiceChatLobbyActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Nobody is in the voice chat." in device.texts())
    device.act("tap Start")
    device.act("tap Allow")
    // The five-second wait lets the room connect and the ongoing notification appear before the
    // checks below.
    device.act("wait 5")

    assertTrue(device.notifications().toString(), "Participating | Bob Lee [Open] [Exit]" in device.notifications())
    assertEquals(VoiceChatActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "1 participants" in device.texts())
    // The trailing comma keeps user_id 1 from matching ids such as 10 or 12.
    assertTrue(voiceChatUsers(), "\"user_id\":1," in voiceChatUsers())

    // Bob joins from his phone
    Jobs.get("/stand-in/voice_chat?from=bob@example.com&to=alice@example.com")
    device.act("wait 3")
    assertTrue(device.texts().toString(), "2 participants" in device.texts())
    // Only texts exactly equal to "Bob Lee" are counted, so longer labels that contain the name do
    // not add to the two.
    assertEquals(device.texts().toString(), 2, device.texts().count { it == "Bob Lee" })

    // the microphone button mutes Alice on the Voice service
    device.act("tap #ic_voice_chat_voice_on")
    device.act("wait 3")
    assertTrue(device.texts().toString(), "[#ic_voice_chat_voice_off]" in device.texts())
    // [^}]* keeps the match inside Alice's own JSON object, so a mike_status of 0 on another
    // participant cannot satisfy it.
    assertTrue(voiceChatUsers(), Regex("\"user_id\":1,[^}]*\"mike_status\":0").containsMatchIn(voiceChatUsers()))

    // The notification's Exit action must take Alice off the server's list and bring the
    // conversation back to the front.
    device.act("notification Participating / Exit")
    device.act("wait 3")
    assertEquals(ConversationActivity::class.java, device.activity?.javaClass)
    assertTrue(voiceChatUsers(), "\"user_id\":1," !in voiceChatUsers())
    // no binding keeps the stopped service: it unbinds (leaves the room, closes its sockets, ends its notification)
    assertTrue(device.notifications().toString(), device.notifications().none { it.startsWith("Participating") })
  }

  @Test
  fun `a video meeting from the plus menu while a voice chat runs asks to switch, ends the voice chat and opens the meeting`() {
    val device = Jobs.conversationWithBob()
    device.act("tap Attach")
    device.act("tap Voice chat")
    device.act("wait")
    device.act("tap Start")
    device.act("tap Allow")
    device.act("wait 5")
    assertEquals(VoiceChatActivity::class.java, device.activity?.javaClass)

    device.act("tap Back")
    device.act("wait 3")
    device.act("tap Attach")
    device.act("tap Video meeting")
    device.act("wait")
    // Asking for a meeting while the voice chat runs must first land on the redirect dialog, not
    // on the meeting.
    assertEquals(VoiceChatRedirectDialogActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Switch to meeting" in device.texts())
    device.act("tap Confirm")
    device.act("wait 5")
    // The waiting room's class is matched by its simple name, not by a class reference.
    assertEquals("WaitingRoomActivity", device.activity?.javaClass?.simpleName)
    assertTrue(voiceChatUsers(), "\"user_id\":1," !in voiceChatUsers())
    assertTrue(device.notifications().toString(), device.notifications().none { it.startsWith("Participating") })
    // Closes the waiting room. Nothing is asserted after this.
    device.act("tap #videoroomkit_waiting_imv_close")
    device.act("wait")
  }
}
