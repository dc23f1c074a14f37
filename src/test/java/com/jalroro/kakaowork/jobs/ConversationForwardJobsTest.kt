/*
 * Tests moving content between places: forwarding a text or a file message to another
 * conversation, capturing messages as an image, sharing text and a photo in from outside, and
 * picking a file in the document picker. Files the phone must see are written into external
 * storage with phoneFile before the action that picks them. Each result is checked on the server
 * from the receiving member's side through messagesOf, and on the phone's screen.
 */
package com.jalroro.kakaowork.jobs

import android.os.Environment
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConversationForwardJobsTest {

  /** The messages of the 1:1 conversation of [email] with alice, as that member reads them on the server. */
  private fun messagesOf(email: String, password: String): String {
    // Signs in as that member, so the check sees the conversation from the receiver's side.
    val token = Jobs.token(email, password)
    // Takes the first conversation id in that member's list; the tests expect it to be the one
    // with alice.
    val id = Regex("\"id\":(\\d+)").find(Jobs.get("/api/conversations", token))!!.groupValues[1]
    return Jobs.get("/api/conversations/$id/messages", token)
  }

  /** A file the phone holds in a folder of its storage. */
  private fun phoneFile(folder: String, name: String) =
      File(Environment.getExternalStorageDirectory(), folder).apply { mkdirs() }.resolve(name)

  @Test
  fun `a message forwarded from its menu to another conversation is stored and shown there`() {
    val server = Jobs.startServer()
    // Carol writes to Alice first, so a conversation with Carol exists for the forward to pick.
    Jobs.get("/stand-in/send?from=carol@example.com&to=alice@example.com&text=Hi%20Alice")
    val device = Jobs.conversationWithBob(server)
    // After forwarding, the test returns to Chats and opens Carol's conversation, so the screen
    // checks below see that conversation.
    listOf("type Hello Bob", "tap Send", "wait", "press Hello Bob", "tap Forward", "wait 2", "tap Carol Choi", "tap Confirm", "wait",
        "back", "tap Chats", "tap Carol Choi", "wait").forEach(device::act)
    assertTrue(messagesOf("carol@example.com", "carol-pass"), "\"alt_text\":\"Hello Bob\"" in messagesOf("carol@example.com", "carol-pass"))
    assertEquals(ConversationActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Carol Choi" in device.texts() && "[Hello Bob]" in device.texts())
  }

  @Test
  fun `a file message forwarded to another conversation is copied there and shown`() {
    val server = Jobs.startServer()
    // The file parameter makes Bob's message an attachment named notes.txt, and its bubble is
    // later long-pressed by that name.
    Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=Meeting+notes&file=notes.txt")
    Jobs.get("/stand-in/send?from=carol@example.com&to=alice@example.com&text=Hi%20Alice")
    val device = Jobs.signedIn(server = server)
    listOf("tap Chats", "tap Bob Lee", "wait", "press notes.txt", "tap Forward", "wait 2", "tap Carol Choi", "tap Confirm", "wait",
        "back", "tap Chats", "tap Carol Choi", "wait").forEach(device::act)
    val messages = messagesOf("carol@example.com", "carol-pass")
    // Only the start of the stored block is matched: its type and file name.
    assertTrue(messages, "{\"type\":\"file\",\"file_name\":\"notes.txt\"" in messages)
    assertEquals(ConversationActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Carol Choi" in device.texts() && "notes.txt" in device.texts())
  }

  @Test
  fun `a text and a photo shared in from another app, and messages captured as an image, are sent to the conversation picked`() {
    val device = Jobs.conversationWithBob()
    // A 64 by 48 RGB PNG is written to Pictures, so the later share-media action finds photo.png.
    ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", phoneFile(Environment.DIRECTORY_PICTURES, "photo.png"))
    // two messages captured from the long-press menu, the capture shared to Bob's conversation
    listOf("type Hello Bob", "tap Send", "wait", "type Lunch at noon", "tap Send", "wait", "press Hello Bob", "scroll Send to me", "tap Capture").forEach(device::act)
    assertTrue(device.texts().toString(), "Select messages" in device.texts()) // the long-pressed message is picked at once
    device.act("tap 1st #item_capture_selector")
    // The selection must open the capture screen without being refused as too large.
    assertTrue(device.texts().toString(), "Capture selection" in device.texts() &&
        "The selected area is too large to capture." !in device.texts())
    // The capture is forwarded to Bob. Navigate up then leaves the capture screen, and the check
    // below expects the conversation's input back.
    listOf("tap Forward", "wait 2", "tap Bob Lee", "tap Confirm", "wait", "tap Navigate up").forEach(device::act)
    assertTrue(device.texts().toString(), "Capture selection" !in device.texts() && "Enter a message" in device.texts())
    // Confirm stays disabled while nobody is picked
    listOf("share Shared from notes", "wait 2", "tap Confirm").forEach(device::act)
    assertEquals(ShareActivity::class.java, device.activity?.javaClass)
    listOf("tap Bob Lee", "tap Confirm", "wait",
        "share-media photo.png", "wait 2", "tap Bob Lee", "tap Confirm", "wait").forEach(device::act)
    val messages = messagesOf("bob@example.com", "bob-pass")
    // The capture is stored as an image whose file name starts with KakaoWork_Snapshot_; the rest
    // of the name is not checked.
    assertTrue(messages, "{\"type\":\"image\",\"file_name\":\"KakaoWork_Snapshot_" in messages)
    assertTrue(messages, "\"alt_text\":\"Shared from notes\"" in messages)
    assertTrue(messages, "{\"type\":\"image\",\"file_name\":\"photo.png\"" in messages)
  }

  @Test
  fun `a file of the phone picked in the system's document picker is sent and shows in the conversation`() {
    val device = Jobs.conversationWithBob()
    phoneFile(Environment.DIRECTORY_DOWNLOADS, "minutes.txt").writeText("Minutes of the weekly meeting\n")
    // The file written into Downloads is picked by its name in the system picker.
    listOf("tap Attach", "tap File", "tap minutes.txt", "wait").forEach(device::act)
    val messages = messagesOf("bob@example.com", "bob-pass")
    assertTrue(messages, "{\"type\":\"file\",\"file_name\":\"minutes.txt\"" in messages)
    // the sent file's bubble (the pending one offers to cancel instead)
    assertTrue(device.texts().toString(), "minutes.txt" in device.texts() && "[Download]" in device.texts())
  }
}
