/*
 * Checks what an open conversation shows of its messages: link previews, the long-text viewer, the
 * side menu's contents screen, the document viewer and read counts. `bobSends` pushes incoming
 * messages through the server's send path so the app receives them as from the peer. `hasText`
 * matches substrings across the screen's texts, while `in device.texts()` needs one whole text to
 * be equal.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.contents.ConvoContentsActivity
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerActivity
import com.jalroro.kakaowork.ui.conversation.message.LongTextViewerActivity
import com.jalroro.kakaowork.ui.conversation.message.UnreadUserListTabActivity
import java.io.File
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** What a conversation shows of its messages: long texts, link previews, its contents, documents and readers (README, "Conversations"). */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConversationViewJobsTest {

  /** Bob's phone (the stand-in's) sends alice TEXT, or a file NAME holding TEXT. */
  private fun bobSends(text: String, file: String? = null) {
    // The text is URL-encoded (spaces, newlines); the file name is appended as is, and only when
    // given.
    Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=" + URLEncoder.encode(text, "UTF-8") +
        (file?.let { "&file=$it" } ?: ""))
  }

  private fun Device.hasText(text: String) = texts().any { text in it }

  @Test
  fun `a link shows its preview and a long message opens whole in the long text viewer`() {
    val device = Jobs.conversationWithBob()
    // The link points at a page the local server serves, so the preview needs no outside host.
    device.act("type See ${Jobs.server}/workweb/mytab/index.html")
    device.act("tap Send")
    device.act("wait 3")
    // the stand-in's own page, scrapped: its title and host
    assertTrue(device.texts().toString(), listOf("My", "127.0.0.1").all { it in device.texts() })

    // `0 until 60` makes 60 space-joined entries, zero-padded by `%03d`, so `Line059` is the last.
    val long = (0 until 60).joinToString(" ") { "Line%03d of a long note.".format(it) }
    bobSends(long)
    device.act("wait 3")
    device.act("tap View all")
    device.act("wait 3")
    assertEquals(LongTextViewerActivity::class.java, device.activity?.javaClass)
    // The last entry can show only if the viewer holds the whole text.
    assertTrue(device.texts().toString(), device.hasText("Line059 of a long note."))
  }

  @Test
  fun `a message of many short lines opens whole in the long text viewer`() {
    val device = Jobs.conversationWithBob()
    // One short row per line, `Row 01` to `Row 60`: its length comes from the line count, not from
    // long lines.
    bobSends((1..60).joinToString("\n") { "Row %02d".format(it) })
    device.act("wait 3")
    device.act("tap View all")
    device.act("wait 3")
    assertEquals(LongTextViewerActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), device.hasText("Row 60"))
  }

  @Test
  fun `the side menu's files and links open the conversation's contents`() {
    val device = Jobs.conversationWithBob()
    device.act("type See ${Jobs.server}/workweb/mytab/index.html")
    device.act("tap Send")
    // Sends a file message named `minutes.txt` holding this text.
    bobSends("Minutes of the weekly meeting", "minutes.txt")
    device.act("wait 3")
    device.act("tap Menu")
    device.act("wait 2")
    device.act("tap File")
    device.act("wait 3")

    assertEquals(ConvoContentsActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "minutes.txt" in device.texts())
    // The same contents screen lists the earlier sent URL under its Links tab.
    device.act("tap Links")
    device.act("wait 2")
    assertTrue(device.texts().toString(), "${Jobs.server}/workweb/mytab/index.html" in device.texts())
  }

  @Test
  fun `a file bubble opens the document viewer on the pages the server draws`() {
    // a workspace whose security viewer shows text documents
    val data = File.createTempFile("data", ".json").apply { deleteOnExit() }
    // The inserted properties enable the security viewer and allow `txt` files, so the file bubble
    // opens the document viewer.
    data.writeText(File("stubs/server/data.json").readText().replaceFirst("\"properties\": {", "\"properties\": " +
        "{\"space.security.mobile.security_viewer\": true, \"space.security.file.security_viewer_file_type_allowlist\": [\"txt\"], "))
    val device = Jobs.conversationWithBob(server = Jobs.startServer(data.path))
    bobSends("Minutes of the weekly meeting", "minutes.txt")
    device.act("wait 3")
    device.act("tap minutes.txt")
    device.act("wait 5")

    assertEquals(device.texts().toString(), DocViewerActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "minutes.txt" in device.texts() && device.hasText("Bob Lee 20"))
  }

  @Test
  fun `a message's unread count falls when Bob reads it, and opens who has read it`() {
    val device = Jobs.conversationWithBob()
    device.act("type Hello Bob")
    device.act("tap Send")
    device.act("wait 3")
    // The whole text `1` is the sent message's unread count.
    assertTrue(device.texts().toString(), "1" in device.texts())

    // The server's read path marks the peer as having read the conversation.
    Jobs.get("/stand-in/read?from=bob@example.com&to=alice@example.com")
    device.act("wait 3")
    assertFalse(device.texts().toString(), "1" in device.texts())
    device.act("tap #btn_unread")
    device.act("wait 2")
    assertEquals(UnreadUserListTabActivity::class.java, device.activity?.javaClass)
    // The read list counts both members, the sender included.
    assertTrue(device.texts().toString(), listOf("Unread (0)", "Read (2)").all { it in device.texts() })
    device.act("tap Read (2)")
    device.act("wait 2")
    assertTrue(device.texts().toString(), "Bob Lee" in device.texts())
  }
}
