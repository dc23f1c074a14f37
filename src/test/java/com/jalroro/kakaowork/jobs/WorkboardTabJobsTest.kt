/*
 * Checks the workboard tab while a second member acts directly against the server. post() sends
 * authenticated JSON POSTs under space 1, as another member's phone would, and the device, signed
 * in as alice, then shows the result. One test joins and pins bob's public board through the UI
 * and confirms it by both screen text and server GETs. The other has bob react to alice's post and
 * checks the Notice list. The server-side change is made before the UI navigation that loads the
 * screen it should show on.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.net.HttpURLConnection
import java.net.URI

/** The workboard tab's boards (joined, pinned) and its notifications. */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WorkboardTabJobsTest {

  /** What another member's phone sends: a POST of [json] as [token]'s member; the id of what it made. */
  private fun post(path: String, token: String, json: String): String {
    // The path is appended to the space-1 prefix, so callers pass paths beginning with a slash,
    // such as "/boards".
    val connection = URI(Jobs.server + "/api/auth/v0/spaces/1" + path).toURL().openConnection() as HttpURLConnection
    connection.setRequestProperty("Authorization", "Bearer $token")
    connection.setRequestProperty("Content-Type", "application/json")
    // HttpURLConnection refuses getOutputStream unless doOutput is set, and setting it turns the
    // default GET into a POST.
    connection.doOutput = true
    // Closing the stream through use finishes the request body.
    connection.outputStream.use { it.write(json.toByteArray()) }
    // Reading inputStream throws on an error status, so a rejected request fails the test here.
    // Only the first "id" in the body is taken: {"id":12,"board":{"id":3}} gives "12", and a body
    // with no id gives an empty string.
    return Regex("\"id\":(\\d+)").find(connection.inputStream.use { it.readBytes().decodeToString() })?.groupValues?.get(1).orEmpty()
  }

  /** Bob's open board, made on his phone. */
  private fun bobsBoard(): String =
    post("/boards", Jobs.token("bob@example.com", "bob-pass"), """{"title":"Design reviews","description":"Screens to review","is_public":true}""")

  @Test
  fun `another member's board joined from the Join list and pinned shows on the workboard tab`() {
    val device = Jobs.signedIn()
    // Bob's board exists before alice opens the Join list, so it is among the boards that list
    // loads.
    bobsBoard()
    listOf("tap Workboard", "tap Board", "tap Join", "tap Design reviews", "wait").forEach(device::act)
    assertEquals(BoardHomeActivity::class.java, device.activity?.javaClass)
    // Two backs return from the board's home to the tab, where the pin dialog picks the joined
    // board.
    listOf("tap Join board", "wait", "back", "back", "tap Pinned boards", "tap Design reviews", "tap OK", "wait").forEach(device::act)

    // joined (among alice's boards on the server) and pinned (the tab shows its short title, the server holds the pin)
    val alice = Jobs.token("alice@example.com", "alice-pass")
    // The tab shows the pinned board's title cut short as "Design r...".
    assertTrue(device.texts().toString(), "Design r..." in device.texts())
    // Joining is confirmed on the server as well as on screen, through alice's own token.
    assertTrue(Jobs.get("/api/auth/v0/spaces/1/boards?joined=true", alice).contains("\"title\":\"Design reviews\""))
    assertTrue(Jobs.get("/api/auth/v0/boards/pinned", alice).contains("\"title\":\"Design reviews\""))
  }

  @Test
  fun `another member's reaction shows among the workboard notifications and opens the post`() {
    val device = Jobs.signedIn()
    listOf("tap Workboard", "tap Board", "tap Create board", "type Launch plans", "tap Describe the board",
        "type Where the launch is planned", "tap Create", "wait", "tap Create post", "type #editor The launch is on Monday", "tap Confirm", "wait").forEach(device::act)
    val mine = Jobs.get("/api/auth/v0/my_posts", Jobs.token("alice@example.com", "alice-pass"))
    // The match relies on the post's JSON having its "id" directly followed by its "board" object.
    // The first match then pairs the post id with its board id, and !! fails the test if the
    // layout differs.
    val (postId, boardId) = Regex("\"id\":(\\d+),\"board\":\\{\"id\":(\\d+)").find(mine)!!.destructured
    // The reaction is sent with bob's token, so it counts as another member's reaction on alice's
    // post.
    post("/boards/$boardId/posts/$postId/reactions", Jobs.token("bob@example.com", "bob-pass"), """{"reaction":"like"}""")
    // The device leaves for Chats and comes back to Workboard after bob's reaction, before opening
    // Notice.
    listOf("back", "back", "tap Chats", "tap Workboard", "wait", "tap Notice", "wait").forEach(device::act)

    // The notification names the reaction count and the post's text.
    assertTrue(device.texts().toString(), "1 people reacted" in device.texts() && "The launch is on Monday" in device.texts())
    device.act("tap 1 people reacted")
    assertEquals(PostDetailActivity::class.java, device.activity?.javaClass)
  }
}
