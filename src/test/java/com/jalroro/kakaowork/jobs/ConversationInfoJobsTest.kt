/*
 * Checks two conversation features. The first is the side menu's members entry for a conversation
 * that spans two workspaces. The second is mentions, both sent and received. Other members'
 * messages come through send, which URL-encodes the text so @, brackets, parentheses and spaces
 * survive the query string. Results are read from the phone's texts and activity, and from Bob's
 * view of the messages on the server.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.conversation.convoinfo.ConvoInfoActivity
import java.io.File
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Conversation info, mentions and emoticons (README, "Conversations", "Info, mentions, emoticons"). */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConversationInfoJobsTest {

  /**
   * Posts a message to Alice through the server. Only the text is encoded, so from must already be
   * safe in a query.
   */
  private fun send(from: String, text: String) =
    Jobs.get("/stand-in/send?from=$from&to=alice@example.com&text=" + URLEncoder.encode(text, "UTF-8"))

  @Test
  fun `the side menu of a conversation with a member of another workspace opens the info on both workspaces`() {
    // another workspace of the grid, and a member of it
    val data = File.createTempFile("data", ".json").apply { deleteOnExit() }
    // Adds a second workspace in grid_spaces, and a member Dan Kim with space_id 2 at the head of
    // users. Both are inserted by replacing the first opening of the users array in the stub.
    data.writeText(File("stubs/server/data.json").readText().replaceFirst("\"users\": [",
        "\"grid_spaces\": [{\"id\": 2, \"name\": \"Partner Works\", \"space_key\": \"partner-works\"}], \"users\": [" +
        "{\"id\": 5, \"name\": \"Dan Kim\", \"email\": \"dan@partner.example\", \"password\": \"dan-pass\", \"space_id\": 2, \"department_ids\": []},"))
    val device = Jobs.signedIn(server = Jobs.startServer(data.path))
    // Dan's message makes the conversation that the test then opens from Chats.
    send("dan@partner.example", "Hello")
    device.act("tap Chats")
    device.act("tap Dan Kim")
    device.act("wait")
    device.act("tap Menu")
    device.act("wait 1")
    // The entry's label counts the workspaces, two in this case.
    device.act("tap Members from 2 workspaces")
    device.act("wait 1")

    assertEquals(device.texts().toString(), ConvoInfoActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), listOf("Example Works", "Partner Works").all { it in device.texts() })
  }

  @Test
  fun `a picked mention goes as the member's mention, and a mention of alice is marked in her list`() {
    val device = Jobs.conversationWithBob()
    device.act("type Hi @Bo")
    device.act("wait 2")
    device.act("tap Engineer / Engineering")
    // The sent text must store the mention as markup that carries Bob's user id, not just the
    // typed name.
    device.act("type Hi @Bob Lee lunch?")
    device.act("tap Send")
    device.act("wait 2")
    assertTrue(device.texts().toString(), "[Hi @Bob Lee lunch?]" in device.texts())
    val id = Regex("\"id\":(\\d+)").find(Jobs.get("/api/conversations", Jobs.token("bob@example.com", "bob-pass")))!!.groupValues[1]
    val messages = Jobs.get("/api/conversations/$id/messages", Jobs.token("bob@example.com", "bob-pass"))
    // The stored form is [@Name](USER_ID:n), and Bob's copy is flagged with mention set to me.
    assertTrue(messages, "\"alt_text\":\"Hi [@Bob Lee](USER_ID:2) lunch?\"" in messages && "\"mention\":\"me\"" in messages)

    // The same markup with USER_ID:1 makes this message a mention of Alice.
    send("bob@example.com", "[@Alice Park](USER_ID:1) at noon")
    device.act("back")
    device.act("tap Chats")
    device.act("wait 1")
    // Alice's list shows the preview prefixed with [Mention], with the markup reduced to @Alice
    // Park.
    assertTrue(device.texts().toString(), "[Mention] @Alice Park at noon" in device.texts())
  }
}
