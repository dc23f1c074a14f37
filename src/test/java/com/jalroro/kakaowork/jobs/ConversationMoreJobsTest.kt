/*
 * Drives the app on a simulated phone against a local server, covering the conversation list's
 * sheet and menu (pin, leave, sort) and a sent message's long-press actions (reply, reaction,
 * delete, translate), plus emoticon sending. Each test builds its state through the UI with
 * `Device.act` commands. It then checks two things: the screen's texts, and the server's JSON read
 * back through `Jobs.get` with a member's bearer token. `conversationWithBob` and `conversationId`
 * are the shared setup and lookup, and `conversationId` assumes the signed-in member has exactly
 * one conversation.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

/** The conversation list's sheet and a sent message's actions (README, "Conversations"). */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConversationMoreJobsTest {

  /** Signed in as alice, a new conversation with Bob made from the list's menu, "Hello Bob" sent in it. */
  private fun conversationWithBob(): Device {
    val device = Jobs.conversationWithBob()
    // The failure message is the screen's texts, so a wrong screen shows what it held instead.
    assertEquals(device.texts().toString(), ConversationActivity::class.java, device.activity?.javaClass)
    device.act("type Hello Bob")
    device.act("tap Send")
    // Gives the send time to settle before callers read the conversation or the server.
    device.act("wait")
    return device
  }

  @Test
  fun `a conversation pinned from the list's long-press sheet is pinned on the server, and leaving it takes it off the list`() {
    val device = conversationWithBob()
    // Leaves the conversation; the next tap returns to the list where the sheet lives.
    device.act("back")
    device.act("tap Chats")
    device.act("screenshot")
    device.act("press Bob Lee")
    device.act("tap Pin to top")
    device.act("wait 2")
    // The token is used as the bearer for every API read below.
    val alice = Jobs.token("alice@example.com", "alice-pass")
    // Only a substring check: any `pinned_time` key in the list JSON passes.
    assertTrue(Jobs.get("/api/conversations", alice).contains("\"pinned_time\":"))
    device.act("press Bob Lee")
    assertTrue(device.texts().toString(), "Unpin" in device.texts())

    device.act("tap Leave conversation")
    device.act("tap OK")
    device.act("wait 2")
    assertFalse(device.texts().toString(), "Bob Lee" in device.texts())
    // An empty array means the member's only conversation is gone on the server.
    assertTrue(Jobs.get("/api/conversations", alice).contains("\"conversations\":[]"))
  }

  @Test
  fun `the list's menu sorts it by new message, the unread conversation first, and back by the last message`() {
    // `Jobs.get` needs `Jobs.server`, so the server starts before the message below and is passed
    // on, not restarted.
    val server = Jobs.startServer()
    // Sent before sign-in, so an unread conversation already waits when the list loads.
    Jobs.get("/stand-in/send?from=carol@example.com&to=alice@example.com&text=Hi%20Alice")
    val device = Jobs.conversationWithBob(server)
    listOf("type Hello Bob", "tap Send", "wait", "back", "tap Chats", "pick New message", "wait 2").forEach(device::act)
    // `indexOf` gives -1 when absent, so the range needs the first name present and above the
    // second: 3 with the other at 5 passes, -1 fails.
    assertTrue(device.texts().toString(), device.texts().indexOf("Carol Choi") in 0 until device.texts().indexOf("Bob Lee"))
    listOf("pick Sort order", "wait 2").forEach(device::act)
    assertTrue(device.texts().toString(), device.texts().indexOf("Bob Lee") in 0 until device.texts().indexOf("Carol Choi"))
  }

  @Test
  fun `a reply sent from a message's long-press menu names the message it answers on the server`() {
    val device = conversationWithBob()
    device.act("press Hello Bob")
    device.act("tap Reply")
    device.act("type Thanks")
    device.act("tap Send")
    device.act("wait 2")
    assertTrue(device.texts().toString(), "[Thanks]" in device.texts())
    // Read as the other member; `conversationId` uses the sender's token, but both see the same
    // conversation.
    val messages = Jobs.get("/api/conversations/${conversationId()}/messages", Jobs.token("bob@example.com", "bob-pass"))
    // The reply is tied to its source only by the presence of a `source_message_id` key.
    assertTrue(messages, messages.contains("\"source_message_id\":") && messages.contains("\"alt_text\":\"Thanks\""))
  }

  @Test
  fun `a reaction picked from a message's long-press menu is counted on the server and lists who reacted`() {
    val device = conversationWithBob()
    device.act("press Hello Bob")
    // `#` targets a view by id, not by its text.
    device.act("tap #tv_thumbs")
    device.act("wait 2")
    val messages = Jobs.get("/api/conversations/${conversationId()}/messages", Jobs.token("bob@example.com", "bob-pass"))
    // A single reaction gives a count of 1.
    assertTrue(messages, messages.contains("\"count\":1"))
    // The long-press menu is opened again to reach the Reactions row.
    device.act("press Hello Bob")
    device.act("tap Reactions")
    device.act("wait 2")
    assertTrue(device.texts().toString(), "Alice Park" in device.texts())
  }

  @Test
  fun `a message deleted from its long-press menu shows as deleted and is deleted on the server`() {
    val device = conversationWithBob()
    device.act("press Hello Bob")
    device.act("tap Delete")
    device.act("tap Yes")
    device.act("wait 2")
    assertTrue(device.texts().toString(), "This message was deleted." in device.texts())
    assertTrue(Jobs.get("/api/conversations/${conversationId()}/messages", Jobs.token("bob@example.com", "bob-pass")).contains("\"deleted_time\":"))
  }

  @Test
  fun `a message of Bob translated from its long-press menu shows the translation once the conversation is opened again`() {
    // `replaceFirst` inserts the feature key right after the `properties` brace, so the existing
    // entries follow its comma.
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    data.writeText(java.io.File("stubs/server/data.json").readText()
        .replaceFirst("\"properties\": {", "\"properties\": {\"space.features.translation\": true, "))
    val device = Jobs.signedIn(server = Jobs.startServer(data.path))
    Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=Bonjour")
    // the menu's last row, Translate, lies below what the phone's screen holds: the user scrolls the menu
    listOf("wait", "tap Chats", "tap Bob Lee", "wait", "press Bonjour", "scroll Capture", "tap Translate", "wait 2").forEach(device::act)
    assertEquals("The translation is only visible to you.", ShadowToast.getTextOfLatestToast())
    // The translation shows only once the conversation is reopened.
    listOf("back", "tap Bob Lee", "wait").forEach(device::act)
    assertTrue(device.texts().toString(), "[[en] Bonjour]" in device.texts())
  }

  @Test
  fun `an emoticon picked from the emoticon tab goes with the text, shows in its bubble and reaches the server`() {
    // alice's Kakao account, linked in the data file, is signed in by the start's sync: the tab lists its sets
    val device = conversationWithBob()
    listOf("tap Emoticon", "wait 2", "tap Shapes 2", "type Nice", "tap Send", "wait 2").forEach(device::act)
    assertTrue(device.texts().toString(), "[Nice]" in device.texts())
    // `findViewById` may return null; `bubble?.drawable is BitmapDrawable` is then false, so a
    // missing view fails too.
    val bubble = device.activity!!.findViewById<android.widget.ImageView>(com.jalroro.kakaowork.R.id.kakao_emoticon_view)
    assertTrue("the bubble's emoticon is drawn from its image", bubble?.drawable is android.graphics.drawable.BitmapDrawable)
    val messages = Jobs.get("/api/conversations/${conversationId()}/messages", Jobs.token("bob@example.com", "bob-pass"))
    // An exact substring, so the server's key order must match.
    assertTrue(messages, messages.contains("{\"item_id\":\"4400001\",\"item_sub_type\":2,\"item_ver\":1,\"resource_id\":2,\"type\":\"emoticon\"}"))
  }

  /** The id of alice's one conversation on the server. */
  private fun conversationId(): String =
    Regex("\"id\":(\\d+)").find(Jobs.get("/api/conversations", Jobs.token("alice@example.com", "alice-pass")))!!.groupValues[1]

}
