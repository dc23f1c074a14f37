/*
 * Robolectric job tests for workboard boards: invitations, settings and members, the image list,
 * bookmarks, and the board tab's external page. Bob never has a device here. The private bob
 * helper posts as Bob straight to the server's HTTP API with his own token, and bobsBoard uses it
 * to create his board, whose id the tests then use. Alice's device then acts on that board. The
 * checks read the activity class, the visible texts and, through Jobs.get with Alice's token, the
 * boards she has joined.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListActivity
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListActivity
import com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.net.HttpURLConnection
import java.net.URI

/** A board's invitations, settings, members, images and bookmarks, and the board's side menu. */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WorkboardBoardJobsTest {

  /** What Bob's phone sends: [body] to [path] of the workboard host as Bob; the id of what it made. */
  private fun bob(path: String, contentType: String, body: ByteArray): String {
    // Setting doOutput makes HttpURLConnection send a POST with the body below.
    val connection = URI(Jobs.server + path).toURL().openConnection() as HttpURLConnection
    // The token is fetched with Bob's credentials, so what is made is owned by Bob and not by the
    // signed-in Alice.
    connection.setRequestProperty("Authorization", "Bearer " + Jobs.token("bob@example.com", "bob-pass"))
    connection.setRequestProperty("Content-Type", contentType)
    connection.doOutput = true
    connection.outputStream.use { it.write(body) }
    // The first "id" in the reply is taken as the new item's id, and "!!" fails the test if there
    // is none. On an error status, reading inputStream throws, which also ends the test.
    return Regex("\"id\":(\\d+)").find(connection.inputStream.use { it.readBytes().decodeToString() })!!.groupValues[1]
  }

  /**
   * is_public decides whether Alice must be invited or can join the board herself from the board
   * list.
   */
  private fun bobsBoard(public: Boolean): String = bob("/api/auth/v0/spaces/1/boards", "application/json",
      """{"title":"Design reviews","description":"Screens to review","is_public":$public}""".toByteArray())

  @Test
  fun `an invitation to another member's board is accepted on the invitations screen`() {
    val device = Jobs.signedIn()
    val board = bobsBoard(public = false)
    // The invitation is created on the server from Bob to Alice, so the app shows it as one
    // pending invitation behind the "1" tapped next.
    Jobs.get("/stand-in/board_invitation?board_id=$board&from=bob@example.com&to=alice@example.com")
    listOf("tap Workboard", "wait", "tap 1", "wait").forEach(device::act)
    assertTrue(device.texts().toString(), "Invitation to Design reviews" in device.texts() && "Invited by Bob Lee" in device.texts())

    device.act("tap Accept")
    device.act("wait")
    // alice is among the board's members on the server
    assertTrue(Jobs.get("/api/auth/v0/spaces/1/boards?joined=true", Jobs.token()).contains("\"title\":\"Design reviews\""))
  }

  @Test
  fun `a board's settings change its name and its members list shows its manager`() {
    val device = Jobs.signedIn()
    listOf("tap Workboard", "tap Board", "tap Create board", "type Launch plans", "tap Describe the board",
        "type Where the launch is planned", "tap Create", "wait", "tap #ic_navigation_setting", "tap Administration", "wait",
        "tap Launch plans", "type Launch and rollout", "tap Save", "wait").forEach(device::act)
    assertEquals(BoardHomeActivity::class.java, device.activity?.javaClass)
    // Renaming in the board's settings must reach the server, where the joined board now has the
    // new title.
    assertTrue(Jobs.get("/api/auth/v0/spaces/1/boards?joined=true", Jobs.token()).contains("\"title\":\"Launch and rollout\""))

    listOf("tap Member", "wait").forEach(device::act)
    assertEquals(BoardMemberListActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Manager" in device.texts() && "Alice Park" in device.texts())
  }

  @Test
  fun `a board's side menu opens its images and a bookmarked post shows among the bookmarks`() {
    val device = Jobs.signedIn()
    val board = bobsBoard(public = true)
    // The image bytes are fetched from the test server's own thumbnail, so the upload is a real
    // PNG.
    val png = URI(Jobs.server + "/cdn/workboard/thumbnail/2.png").toURL().readBytes()
    // The multipart body is built by hand with boundary "b": a part header, a blank line, the PNG
    // bytes, then the closing "--b--" line.
    val image = bob("/file/auth/v0/spaces/1/boards/$board/attachments", "multipart/form-data; boundary=b",
        "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"screen.png\"\r\nContent-Type: image/png\r\n\r\n".toByteArray() +
            png + "\r\n--b--\r\n".toByteArray())
    // The post's content follows a doc, paragraph and text structure, and it attaches the uploaded
    // image by the id bob returned.
    bob("/api/auth/v0/spaces/1/boards/$board/posts", "application/json", ("""{"content":{"type":"doc","content":[{"type":"paragraph",""" +
        """"content":[{"type":"text","text":"The new screens"}]}]},"attachment_ids":[$image]}""").toByteArray())
    listOf("tap Workboard", "tap Board", "tap Join", "tap Design reviews", "wait", "tap Just now", "wait", "tap Bookmark", "back",
        "tap #ic_navigation_setting", "wait", "tap Photo", "wait").forEach(device::act)
    assertEquals(BoardImageListActivity::class.java, device.activity?.javaClass)
    // The board's photo list must not be empty, since Bob's post carries an image.
    assertTrue(device.texts().toString(), "No photos yet." !in device.texts())

    listOf("back", "tap Bob Lee", "wait", "tap Bookmark", "wait").forEach(device::act)
    assertEquals(FilteredPostsActivity::class.java, device.activity?.javaClass)
    // The bookmark filter must list the post Alice bookmarked, shown under its board and author.
    assertTrue(device.texts().toString(), "Design reviews" in device.texts() && "[Bob Lee]" in device.texts())
  }

  @Test
  fun `with the workspace's Agit tab on, the board tab shows the Agit page`() {
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    // Setting the workboard tab URL on the workspace makes the board tab show the page for the
    // outside app instead of the boards.
    data.writeText(java.io.File("stubs/server/data.json").readText()
        .replaceFirst("\"properties\": {", "\"properties\": {\"space.features.workboard_tab_url\": \"https://agit.example\", "))
    val device = Jobs.signedIn(server = Jobs.startServer(data.path))
    listOf("tap Workboard", "wait").forEach(device::act)

    assertTrue(device.texts().toString(), "Agit opens in its own app." in device.texts() && "Open Agit" in device.texts())
  }
}
