/*
 * Covers the basic conversation flow on a signed-in phone. It creates a conversation and sends in
 * it, checks that unread messages badge the Chats tab until read, and checks the list of a member
 * with no conversations. Phone state is read through the device's texts and activity. Server state
 * is read through /api/conversations with a member's token.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConversationJobsTest {

  @Test
  fun `a conversation made from the list menu opens, and a text sent in it reaches the other member on the server`() {
    val device = Jobs.signedIn()
    device.act("tap Chats")
    device.act("pick Create conversation")
    device.act("wait 2")
    device.act("tap Bob Lee")
    device.act("tap Confirm")
    device.act("wait")
    assertEquals(ConversationActivity::class.java, device.activity?.javaClass)
    device.act("type Hello Bob")
    device.act("tap Send")
    device.act("wait")

    assertTrue(device.texts().toString(), "[Hello Bob]" in device.texts())
    // Reads as Bob, so the check proves the text reached the other member and not only Alice's own
    // copy.
    val bob = Jobs.token("bob@example.com", "bob-pass")
    val id = Regex("\"id\":(\\d+)").find(Jobs.get("/api/conversations", bob))!!.groupValues[1]
    assertTrue(Jobs.get("/api/conversations/$id/messages", bob).contains("\"alt_text\":\"Hello Bob\""))
  }

  @Test
  fun `another member's messages badge the Chats tab with their count, gone once the conversation is read`() {
    val device = Jobs.signedIn()
    // Alice waits on the My tab, so the count is read from the Chats tab's label.
    device.act("tap My")
    Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=Lunch%3F")
    device.act("wait 3")
    // The label carries the unread count in parentheses: 1 after the first message, 2 after the
    // second.
    assertTrue(device.texts().toString(), "[Chats] (1)" in device.texts())
    Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=At+noon")
    device.act("wait 3")
    assertTrue(device.texts().toString(), "[Chats] (2)" in device.texts())

    device.act("tap Chats")
    device.act("tap Bob Lee")
    device.act("wait 3")
    // the earlier message shows above the later one
    assertTrue(device.texts().toString(), Jobs.top(device, "Lunch?")!! < Jobs.top(device, "At noon")!!)
    device.act("back")
    device.act("wait")
    // An entry exactly equal to [Chats] means the label has lost its count.
    assertTrue(device.texts().toString(), "[Chats]" in device.texts())
    // A count of 0 on the server shows that the read was reported, not just hidden on the phone.
    assertTrue(Jobs.get("/api/conversations", Jobs.token()).contains("\"count\":0"))
  }

  @Test
  fun `a member with no conversations sees the list with its to-do entry, not the loading skeleton`() {
    val device = Jobs.signedIn()
    device.act("tap Chats")
    device.act("wait 2")

    // The to-do entry showing means the empty list finished loading.
    assertTrue(device.texts().toString(), "Check to-dos" in device.texts())
  }
}
