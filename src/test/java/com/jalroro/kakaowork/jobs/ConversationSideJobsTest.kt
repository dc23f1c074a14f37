package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The jobs reached from an open conversation: its side menu, settings and message actions (README, "Conversations"). */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConversationSideJobsTest {

  /** Signed in as alice, a new conversation with Bob made from the list's menu and open, its side menu shown. */
  private fun sideMenuOfConversationWithBob(): Device {
    val device = Jobs.signedIn()
    device.act("tap Chats")
    device.act("pick Create conversation")
    device.act("wait 2")
    device.act("tap Bob Lee")
    device.act("tap Confirm")
    device.act("wait")
    assertEquals(device.texts().toString(), ConversationActivity::class.java, device.activity?.javaClass)
    device.act("tap Menu")
    device.act("wait 1")
    return device
  }

  @Test
  fun `the members of a conversation show from its side menu`() {
    val device = sideMenuOfConversationWithBob()
    device.act("tap Members")
    device.act("wait 1")

    assertEquals(ConvoUsersActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), listOf("Alice Park", "Bob Lee", "2").all { it in device.texts() })
  }
}
