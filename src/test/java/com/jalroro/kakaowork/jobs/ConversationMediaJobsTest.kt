package com.jalroro.kakaowork.jobs

import android.os.Environment
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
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
class ConversationMediaJobsTest {

  /** A photo the phone holds, in its Pictures folder, where the phone's media store finds it. */
  private fun photo(name: String = "photo.png") {
    val pictures = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).apply { mkdirs() }
    ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", File(pictures, name))
  }

  /** The messages of alice's conversation with Bob, as Bob reads them on the server. */
  private fun messagesOfBob(): String {
    val bob = Jobs.token("bob@example.com", "bob-pass")
    val id = Regex("\"id\":(\\d+)").find(Jobs.get("/api/conversations", bob))!!.groupValues[1]
    return Jobs.get("/api/conversations/$id/messages", bob)
  }

  // one test: a second photo send in the same JVM did not upload (the media viewer needs a sent photo as well)
  @Test
  fun `a photo of the phone picked in a conversation's plus menu is sent to the other member and opens in the media viewer`() {
    // the photo is on the phone before the conversation opens, whose media tab lists the phone's media once
    val device = Jobs.signedIn()
    photo()
    listOf("tap Chats", "pick Create conversation", "wait 2", "tap Bob Lee", "tap Confirm", "wait").forEach(device::act)
    listOf("tap Attach", "tap Photo", "wait 2", "tap #ll_pick_media", "tap Send", "wait").forEach(device::act)
    assertTrue(messagesOfBob(), "{\"type\":\"image\",\"file_name\":\"photo.png\"" in messagesOfBob())
    device.act("tap #image_block")
    assertEquals(ImageDetailActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "photo.png" in device.texts())
  }
}
