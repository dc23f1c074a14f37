package com.jalroro.kakaowork.jobs

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.notice.NoticeListActivity
import com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingActivity
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.URI
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

/** The jobs reached from an open conversation: its side menu, settings and message actions (README, "Conversations"). */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConversationSideJobsTest {

  /** Signed in as alice, a new conversation with Bob made from the list's menu and open, its side menu shown. */
  private fun sideMenuOfConversationWithBob(): Device {
    val device = Jobs.conversationWithBob()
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

  @Test
  fun `a message registered as a notice from its long-press menu shows in the side menu's notice list`() {
    val device = sideMenuOfConversationWithBob()
    device.act("back")
    device.act("type Hello Bob")
    device.act("tap Send")
    device.act("wait")
    device.act("press Hello Bob")
    device.act("tap Register as notice")
    device.act("tap Yes")
    device.act("wait 2")
    device.act("tap Menu")
    device.act("screenshot")
    device.act("tap Move") // the notice section's
    device.act("wait 2")

    assertEquals(NoticeListActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), listOf("Hello Bob", "Posted by Alice Park").all { text -> device.texts().any { text in it } })

    // tapping the notice opens it in its conversation (deleting it is its menu's)
    device.act("tap Hello Bob")
    device.act("wait 1")
    assertEquals(ConversationActivity::class.java, device.activity?.javaClass)
  }

  @Test
  fun `the conversation settings from the side menu rename a group conversation and turn its notifications off`() {
    // a 1:1 conversation's name can't be changed, and a group's owner can't leave it (leaving: ConversationMoreJobsTest)
    val device = Jobs.groupWithBobAndCarol()
    device.act("tap Settings")
    device.act("wait 2")
    assertEquals(ConvoSettingActivity::class.java, device.activity?.javaClass)
    device.act("tap switch Notifications for this conversation on")
    device.act("tap Bob Lee")
    device.act("type Lunch plans")
    device.act("tap Save")
    device.act("wait 2")

    assertTrue(device.texts().toString(), listOf("Lunch plans", "[switch Notifications for this conversation off]").all { it in device.texts() })
  }

  @Test
  fun `the conversation name sheet open when the settings screen is recreated leaves a rename that works`() {
    val device = Jobs.groupWithBobAndCarol()
    listOf("tap Settings", "wait 2", "tap Bob Lee").forEach(device::act)
    device.activity!!.recreate() // e.g. the phone turned
    listOf("wait 1", "tap Bob Lee", "type Lunch plans", "tap Save", "wait 2").forEach(device::act)

    assertEquals(ConvoSettingActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Lunch plans" in device.texts())
  }

  @Test
  fun `a group URL typed in the conversation's Agit settings is sent to be certified`() {
    val data = File.createTempFile("agit-data", ".json").apply {
      deleteOnExit()
      writeText(File("stubs/server/data.json").readText()
          .replaceFirst("\"properties\": {", "\"properties\": {\"space.features.agit_enable\": true, "))
    }
    val device = Jobs.conversationWithBob(server = Jobs.startServer(data.path))
    listOf("tap Menu", "wait 1", "tap Settings", "wait 2", "tap Agit group settings", "wait 1").forEach(device::act)
    device.act("tap Enter the Agit group URL")
    device.act("type https://agit.example/g/team")
    device.act("tap Certify")
    device.act("wait 2")

    // the stand-in knows no Agit: the check fails, and the sheet says so
    assertEquals("A temporary error occurred. Please try again later.", ShadowToast.getTextOfLatestToast())
  }

  @Test
  fun `a background colour picked from the conversation settings colours the conversation`() {
    val device = sideMenuOfConversationWithBob()
    device.act("tap Settings")
    device.act("wait 2")
    device.act("tap Background")
    device.act("wait 2")
    device.act("tap 3rd #iv_bg_color") // the third colour, BG03
    device.act("tap Confirm")
    device.act("wait 2")
    device.act("back")
    device.act("wait 1")

    assertEquals(ConversationActivity::class.java, device.activity?.javaClass)
    val root = device.activity!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    assertEquals(device.activity!!.getColor(R.color.bg_convo_color_03), (root.background as ColorDrawable).color)
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture's text measured as on a phone
  fun `a conversation picture made from the conversation settings is the conversation's avatar on the server`() {
    // a group conversation: a 1:1 one offers no picture
    val device = Jobs.groupWithBobAndCarol()
    Jobs.photo()
    listOf("tap Settings", "wait 2", "tap Edit Icon", "tap Choose from album", "tap Allow", "wait 2").forEach(device::act)
    // the album lists the phone's picture (its tile, no text, reads `[]`)
    assertTrue(device.texts().toString(), device.texts().indexOf("[]") > device.texts().indexOf("Camera"))
    listOf("back", "tap Edit Icon", "tap Conversation picture", "wait 2", "type Lab Sonar").forEach(device::act)
    device.act("tap Confirm")
    // the upload's end shows its animation (a missing one crashes the app: "Unable to parse composition")
    val out = System.out
    val printed = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }
    try { listOf("tap OK", "wait 3").forEach(device::act) } finally { System.setOut(out) }
    assertTrue(printed.toString(), "Unable to parse composition" !in printed.toString())

    assertEquals(ConvoSettingActivity::class.java, device.activity?.javaClass)
    val bob = Jobs.token("bob@example.com", "bob-pass")
    val id = Regex("\"id\":(\\d+)").find(Jobs.get("/api/conversations", bob))!!.groupValues[1]
    val avatar = Regex("\"avatar_url\":\"(http[^\"]+)\"").find(Jobs.get("/api/conversations/$id", bob))!!.groupValues[1]
    // the picture is as tall as a line of its letters, sized off the screen's width: 14 px type on this 320 px wide screen
    // (it was 1 pixel with the text drawn at size 0)
    val image = ImageIO.read(URI(avatar).toURL())
    assertTrue("${image.width}x${image.height}", image.height >= 14)
  }
}
