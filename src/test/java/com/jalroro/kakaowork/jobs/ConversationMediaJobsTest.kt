package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConversationMediaJobsTest {

  /** The messages of alice's conversation with Bob, as Bob reads them on the server. */
  private fun messagesOfBob(): String {
    val bob = Jobs.token("bob@example.com", "bob-pass")
    val id = Regex("\"id\":(\\d+)").find(Jobs.get("/api/conversations", bob))!!.groupValues[1]
    return Jobs.get("/api/conversations/$id/messages", bob)
  }

  /** The requests the stand-in answered while [actions] ran (it prints each: method, path, status). */
  private fun served(actions: () -> Unit): String {
    val out = System.out
    val printed = ByteArrayOutputStream()
    System.setOut(PrintStream(object : OutputStream() {
      override fun write(b: Int) { out.write(b); printed.write(b) }
    }, true))
    try { actions() } finally { System.setOut(out) }
    return printed.toString()
  }

  // one test: a second photo send in the same JVM did not upload (the media viewer needs a sent photo as well)
  @Test
  fun `a photo of the phone picked in a conversation's plus menu is sent to the other member, shows its thumbnail and in the side menu and opens in the media viewer`() {
    // the photo is on the phone before the conversation opens, whose media tab lists the phone's media once
    val device = Jobs.signedIn()
    Jobs.photo()
    listOf("tap Chats", "pick Create conversation", "wait 2", "tap Bob Lee", "tap Confirm", "wait").forEach(device::act)
    val requests = served { listOf("tap Attach", "tap Photo", "wait 2", "tap #ll_pick_media", "tap Send", "wait").forEach(device::act) }
    assertTrue(messagesOfBob(), "{\"type\":\"image\",\"file_name\":\"photo.png\"" in messagesOfBob())
    // the sent message's bubble reads its image block's deciphered url and asks for its thumbnail
    assertTrue(requests, Regex("GET /cdn/attachments/\\d+/img_\\w+\\.jpg 200") in requests)
    // the side menu, opened after the send, reads the conversation's media again
    listOf("tap Menu", "wait 1").forEach(device::act)
    assertTrue(device.texts().toString(), "Photo,Video" in device.texts() && "No photos or videos yet." !in device.texts())
    device.act("back")
    device.act("tap #image_block")
    assertEquals(ImageDetailActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "photo.png" in device.texts())
  }
}
