package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.poll.PollActivity
import com.jalroro.kakaowork.ui.task.TaskActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Bots, to-dos, polls and emoticons in a conversation (README, "Conversations"). */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConversationBotJobsTest {

  @Test
  fun `a bot's button and modal reach the bot, which answers in the conversation`() {
    val device = Jobs.signedIn()
    // The bot message is posted before Alice opens Chats, so it is already on her list.
    Jobs.get("/stand-in/bot_message?bot=leave-desk&to=alice@example.com")
    device.act("tap Chats")
    assertTrue(device.texts().toString(), "Bob Lee asks for leave on Friday." in device.texts())
    device.act("tap Leave Desk")
    device.act("wait")
    device.act("tap Approve")
    device.act("wait")
    // The bot's reply names the action it received, its value and the member who pressed it.
    assertTrue(device.texts().toString(), "[Received approve leave-1 from Alice Park]" in device.texts())

    device.act("tap Reject with a reason")
    device.act("wait")
    device.act("type #input_box Team offsite on Friday")
    device.act("tap Confirm")
    device.act("wait")

    assertEquals(ConversationActivity::class.java, device.activity?.javaClass)
    // The modal's submit arrives as the reject action, with its fields as JSON keyed by input
    // name.
    assertTrue(device.texts().toString(), "[Received reject {\"reason\":\"Team offsite on Friday\"} from Alice Park]" in device.texts())
    assertTrue(Jobs.get("/stand-in/bot_inbox").contains("\"kind\":\"submit_modal\""))
  }

  @Test
  fun `text typed into a bot's long modal after scrolling it reaches the bot for that field only`() {
    // the modal asks for 30 more fields below the reason, more than a screen holds
    val data = File.createTempFile("modal-data", ".json").apply {
      deleteOnExit()
      // The 30 inputs, named f1 to f30, are spliced in right after the Reason input's closing
      // brace, so they join the same field list. If that text is not found, replaceFirst changes
      // nothing and the modal stays short.
      writeText(File("stubs/server/data.json").readText().replaceFirst("\"placeholder\": \"Reason\"}",
          "\"placeholder\": \"Reason\"}" + (1..30).joinToString("") { ", {\"type\": \"input\", \"name\": \"f$it\", \"placeholder\": \"Field $it\"}" }))
    }
    // The phone signs in against a server started on the edited copy, not on the default data.
    val device = Jobs.signedIn(server = Jobs.startServer(data.path))
    Jobs.get("/stand-in/bot_message?bot=leave-desk&to=alice@example.com")
    listOf("tap Chats", "tap Leave Desk", "wait", "tap Reject with a reason", "wait", "type #input_box Team offsite").forEach(device::act)
    // the rows scrolled off are bound again to the fields further down
    listOf("scroll #input_box", "scroll #input_box", "type #input_box Late", "tap Confirm", "wait").forEach(device::act)

    val inbox = Jobs.get("/stand-in/bot_inbox")
    // Exactly one match means the typed text reached a single field. A second match would mean
    // another field also carried it.
    assertEquals(inbox, 1, Regex("Late").findAll(inbox).count())
  }

  @Test
  fun `a message becomes a to-do on the to-do page`() {
    val device = Jobs.conversationWithBob()
    device.act("type Send the report")
    device.act("tap Send")
    device.act("wait")
    // The long press opens the message's menu, which offers Add to-do.
    device.act("press Send the report")
    device.act("tap Add to-do")
    device.act("wait")
    assertEquals(device.texts().toString(), TaskActivity::class.java, device.activity?.javaClass)
    device.act("type #title Send the report")
    device.act("tap Save")
    device.act("wait")

    assertTrue(device.texts().toString(), "Send the report" in device.texts())
    // A myCount of 1 shows that the save reached the server as one to-do of Alice's.
    assertTrue(Jobs.get("/api/proxy/tasks-v2/count", Jobs.token()).contains("\"myCount\":1"))
  }

  @Test
  fun `a poll made from the plus menu is voted on and posted in the conversation`() {
    val device = Jobs.conversationWithBob()
    device.act("tap Attach")
    device.act("tap Poll")
    device.act("wait")
    assertEquals(device.texts().toString(), PollActivity::class.java, device.activity?.javaClass)
    device.act("type #question Lunch on Friday?")
    device.act("type #option1 Noodles")
    device.act("type #option2 Salad")
    device.act("tap Create poll")
    device.act("wait")
    // Options are picked by number, so 2 is Salad, the second option typed above.
    device.act("type #option 2")
    device.act("tap Vote")
    device.act("wait")
    assertTrue(device.texts().toString(), "2. Salad: 1 vote (your vote)" in device.texts())

    device.act("back")
    device.act("wait")
    assertEquals(ConversationActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Poll: Lunch on Friday?" in device.texts())
  }

  @Test
  fun `a secret conversation made from the list's menu sends and reads its messages encrypted`() {
    val data = File.createTempFile("secret-data", ".json").apply {
      deleteOnExit()
      writeText(File("stubs/server/data.json").readText()
          .replaceFirst("\"properties\": {", "\"properties\": {\"space.security.common.secret_conversation_enable\": true, "))
    }
    val device = Jobs.signedIn(server = Jobs.startServer(data.path))
    device.act("tap Chats")
    device.act("pick Create conversation")
    device.act("tap Secret conversation")
    device.act("tap Next")
    device.act("wait 2")
    device.act("tap Bob Lee")
    device.act("tap Confirm")
    device.act("wait")
    // The retention notice is taken as the sign that a secret conversation opened.
    assertTrue(device.texts().toString(), "Messages are deleted 1 days after everyone has read them." in device.texts())
    device.act("type Secret hello")
    device.act("tap Send")
    device.act("wait")

    val conversations = Jobs.get("/api/conversations", Jobs.token())
    // Type sgroup and secret_version 1 are how the server marks the conversation as secret.
    assertTrue(conversations, "\"type\":\"sgroup\"" in conversations && "\"secret_version\":1" in conversations)
    // the first text is stored once, and the open screen follows the conversation the send made, showing it once
    val id = Regex("\"id\":(\\d+)").find(conversations)!!.groupValues[1]
    val messages = Jobs.get("/api/conversations/$id/messages", Jobs.token())
    // Splitting on the text gives one more piece than there are matches, so size - 1 counts the
    // stored copies. A result of 1 means there was no duplicate.
    assertEquals(messages, 1, messages.split("\"alt_text\":\"Secret hello\"").size - 1)
    assertEquals(device.texts().toString(), 1, device.texts().count { it == "[Secret hello]" })
    // later messages show below earlier ones (the cache keeps them in a hash map by id)
    for (text in listOf("Two", "Three", "Four", "Five")) listOf("type $text", "tap Send", "wait").forEach(device::act)
    // Jobs.top gives each text's vertical position. The !! fails the test if a text cannot be
    // found.
    val tops = listOf("Two", "Three", "Four", "Five").map { Jobs.top(device, it)!! }
    // Sorting leaves the list unchanged only if the positions rise in send order, with Two highest
    // on the screen.
    assertEquals(device.texts().toString(), tops.sorted(), tops)

    // Bob's phone answers in the secret conversation, enciphered: his reply shows under Alice's messages, and after a reboot
    Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&conversation=$id&text=Secret%20reply")
    device.act("wait 3")
    assertTrue(device.texts().toString(), Jobs.top(device, "Secret reply")!! > Jobs.top(device, "Five")!!)
    // After the reboot, the conversation is opened by deep link with its id and space_id 1, so the
    // ordering check below runs on a restarted app.
    listOf("reboot", "open kakaowork://conversation/$id?space_id=1", "wait 3").forEach(device::act)
    assertTrue(device.texts().toString(), Jobs.top(device, "Secret reply")!! > Jobs.top(device, "Five")!!)
  }
}
