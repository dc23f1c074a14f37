package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File

/** Inviting, removing members and changing the owner of a group conversation, and the list after a new group (README, "Conversations"). */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConversationMembersJobsTest {

  /** Signed in as alice, a group conversation with Bob and Carol made from the list's menu, a text sent in it. */
  private fun groupWithBobAndCarol(): Device = Jobs.groupWithBobAndCarol(serverWithDan())

  /** The stand-in server on a workspace with a fourth member, Dan (to invite, or to write to alice). */
  private fun serverWithDan(): String {
    val data = File.createTempFile("data", ".json").apply { deleteOnExit() }
    data.writeText(File("stubs/server/data.json").readText().replaceFirst("\"users\": [", "\"users\": [" +
        "{\"id\": 7, \"name\": \"Dan Kim\", \"email\": \"dan@example.com\", \"password\": \"dan-pass\", \"department_ids\": [11]}, "))
    return Jobs.startServer(data.path)
  }

  /** The group conversation as Bob reads it on the server. */
  private fun onServer(path: String = ""): String {
    val bob = Jobs.token("bob@example.com", "bob-pass")
    val id = Regex("\"id\":(\\d+)").find(Jobs.get("/api/conversations", bob))!!.groupValues[1]
    return Jobs.get("/api/conversations/$id$path", bob)
  }

  @Test
  fun `a new group leaves every earlier conversation on the list`() {
    val server = serverWithDan()
    for (from in listOf("bob", "carol", "dan")) Jobs.get("/stand-in/send?from=$from@example.com&to=alice@example.com&text=Hi+from+$from")
    val device = Jobs.signedIn(server = server)
    listOf("tap Chats", "wait 2", "pick Create conversation", "wait 2", "tap Bob Lee", "tap Carol Choi", "tap Confirm", "wait",
        "type Hello all", "tap Send", "wait", "back", "wait 2", "scroll Hi from dan", "wait 2").forEach(device::act)

    for (text in listOf("Hi from bob", "Hi from carol", "Hi from dan")) assertTrue(device.texts().toString(), text in device.texts())
  }

  @Test
  fun `a member invited from the members screen joins the conversation`() {
    val device = groupWithBobAndCarol()
    device.act("tap Members")
    device.act("wait 2")
    device.act("tap #btn_invite")
    device.act("wait 2")
    device.act("tap Dan Kim")
    device.act("tap Confirm")
    device.act("tap OK")
    device.act("wait 2")

    assertEquals(device.texts().toString(), ConversationActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "[4]" in device.texts()) // the members' count by the title
    assertTrue(onServer("/user_ids"), "\"user_ids\":[1,2,3,7]" in onServer("/user_ids"))
  }

  @Test
  fun `a member removed from the conversation settings leaves the conversation`() {
    val device = groupWithBobAndCarol()
    device.act("tap Settings")
    device.act("wait 2")
    device.act("tap Remove members")
    device.act("wait 2")
    device.act("tap 2nd #root_layout") // Carol Choi's row
    device.act("tap Confirm")
    device.act("wait 2")
    device.act("back")
    device.act("wait 1")

    assertTrue(device.texts().toString(), "[2]" in device.texts()) // the members' count by the title
    assertTrue(onServer("/user_ids"), "\"user_ids\":[1,2]" in onServer("/user_ids"))
  }

  @Test
  fun `the owner handed over from the conversation settings is the new owner on the server`() {
    val device = groupWithBobAndCarol()
    device.act("tap Settings")
    device.act("wait 2")
    device.act("tap Change owner")
    device.act("wait 2")
    device.act("tap #root_layout") // Bob Lee's row
    device.act("tap Confirm")
    device.act("tap OK")
    device.act("wait 2")

    assertTrue(device.texts().toString(), "Owner settings" !in device.texts())
    assertTrue(onServer(), "\"host_user_id\":2" in onServer())
  }
}
