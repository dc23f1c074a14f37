/*
 * End-to-end checks of work done outside an open conversation: a pushed message's notification and
 * its actions, and file downloads. A test first starts a server and has it send a message between
 * two users, then signs the device in against that same server. Results are checked on the device,
 * through its notifications, activity, toast and DownloadManager rows, and on the server, through
 * its API with a user's token.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import android.app.DownloadManager
import java.io.File
import java.net.URI
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BackgroundJobsTest {

  /** Bob's phone sends Alice a message before her app runs; the push FCM would deliver for it is handed to her phone. */
  private fun pushedMessage(text: String) = Jobs.startServer().let {
      // The text is URL-encoded so that spaces and punctuation survive the query. The reply is
      // parsed as JSON, and its payload field is what the device receives as a push.
      JSONObject(Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=" + java.net.URLEncoder.encode(text, "UTF-8"))) }

  @Test
  fun `a pushed message shows its notification, which opens the conversation`() {
    val push = pushedMessage("Lunch at noon?")
    // server = Jobs.server points the device at the server that already holds the message.
    val device = Jobs.signedIn(server = Jobs.server)
    // Each test taps Allow on a prompt after sign-in, before anything else.
    device.act("tap Allow")
    device.act("push message ${push.getString("payload")}")
    // A notification reads as its fields joined by " | ", followed by its action buttons in
    // brackets.
    assertTrue(device.notifications().toString(), "Bob Lee | Lunch at noon? | Message [Mark as read] [Reply]" in device.notifications())
    device.act("notification Lunch at noon")
    assertEquals(ConversationActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "[Lunch at noon?]" in device.texts() && "Bob Lee" in device.texts())
  }

  @Test
  fun `a reply typed into the notification is sent to the conversation`() {
    val push = pushedMessage("Coffee later?")
    val device = Jobs.signedIn(server = Jobs.server)
    device.act("tap Allow")
    device.act("push message ${push.getString("payload")}")
    device.act("notification Coffee later / Reply / Sure, at three")
    device.act("wait")
    // The conversation id comes from the push payload, so the check reads the same conversation
    // the reply went to.
    val conversation = JSONObject(push.getString("payload")).getLong("conversation_id")
    // The reply is confirmed on the server as the sender sees it, and the notification for the
    // message must then be gone.
    assertTrue(Jobs.get("/api/conversations/$conversation/messages", Jobs.token("bob@example.com", "bob-pass")).contains("\"alt_text\":\"Sure, at three\""))
    assertFalse(device.notifications().toString(), device.notifications().any { "Coffee later?" in it })
  }

  @Test
  fun `mark as read in the notification marks the message read`() {
    // The payload is parsed once so that its conversation and message ids can be compared after
    // the action.
    val push = JSONObject(pushedMessage("Are you there?").getString("payload"))
    val device = Jobs.signedIn(server = Jobs.server)
    device.act("tap Allow")
    device.act("push message $push")
    device.act("notification Are you there / Mark as read")
    device.act("wait")
    val conversation = JSONObject(Jobs.get("/api/conversations/${push.getLong("conversation_id")}", Jobs.token("alice@example.com", "alice-pass")))
    // Mark as read must move the recipient's last seen message id to the pushed message.
    assertEquals(push.getLong("message_id"), conversation.getJSONObject("conversation").getLong("last_seen_message_id"))
  }

  @Test
  fun `a file in a conversation downloads with its name and opens in another app`() {
    Jobs.startServer()
    Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=Meeting+notes&file=notes.txt")
    val device = Jobs.signedIn(server = Jobs.server)
    device.act("tap Allow")
    device.act("tap Chats")
    device.act("wait 2")
    device.act("tap Bob Lee")
    device.act("wait")
    device.act("tap Download")
    device.act("wait")
    // ShadowToast records the last toast shown, here the download confirmation.
    assertEquals("Downloaded.", ShadowToast.getTextOfLatestToast())
    val downloads = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java)
    val file = downloads.query(DownloadManager.Query()).use { c ->
      c.moveToFirst()
      // The first DownloadManager row's local URI names the saved file, and use closes the cursor.
      File(URI(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))) }
    assertEquals("notes.txt", file.name)
    assertEquals("Meeting notes", file.readText())
    device.act("tap notes.txt")
    // leftFor.last() is the most recent intent recorded by the device. Tapping the file must have
    // sent ACTION_VIEW, and its data must read back the downloaded text.
    val view = device.leftFor.last()
    assertEquals(android.content.Intent.ACTION_VIEW, view.action)
    assertEquals("Meeting notes", org.robolectric.RuntimeEnvironment.getApplication().contentResolver.openInputStream(view.data!!)!!.use { it.readBytes().decodeToString() })
  }

  @Test
  fun `a file whose name has spaces downloads under that name`() {
    Jobs.startServer()
    // %20 in the query encodes the space in the file name, and the name must come back decoded.
    Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=Meeting+notes&file=weekly%20notes.txt")
    val device = Jobs.signedIn(server = Jobs.server)
    device.act("tap Allow")
    device.act("tap Chats")
    device.act("wait 2")
    device.act("tap Bob Lee")
    device.act("wait")
    device.act("tap Download")
    device.act("wait")
    val downloads = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java)
    val file = downloads.query(DownloadManager.Query()).use { c ->
      c.moveToFirst()
      File(URI(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))) }
    assertEquals("weekly notes.txt", file.name)
    assertEquals("Meeting notes", file.readText())
  }
}
