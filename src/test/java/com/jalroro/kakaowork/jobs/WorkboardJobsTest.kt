package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListActivity
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WorkboardJobsTest {

  /** Workboard tab → Board → Create board, as the README's "### Workboard" lines do; ends on the new board's home. */
  private fun newBoard(device: Device) {
    listOf("tap Workboard", "tap Board", "tap Create board", "type Launch plans", "tap Describe the board",
        "type Where the launch is planned", "tap Create", "wait").forEach(device::act)
  }

  /** From the board's home: a post written with the README's lines. */
  private fun newPost(device: Device) {
    listOf("tap Create post", "type #editor The launch is on Monday", "tap Confirm", "wait").forEach(device::act)
  }

  @Test
  fun `a board made from the board list opens and is listed among the member's boards`() {
    val device = Jobs.signedIn()
    // Create is disabled while the name is blank: its tap makes no board
    listOf("tap Workboard", "tap Board", "tap Create board", "tap Create").forEach(device::act)
    assertEquals(BoardManageActivity::class.java, device.activity?.javaClass)
    listOf("type Launch plans", "tap Describe the board", "type Where the launch is planned", "tap Create", "wait").forEach(device::act)
    assertEquals(BoardHomeActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Where the launch is planned" in device.texts())
    device.act("back")

    assertEquals(BoardListActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Launch plans" in device.texts())
  }

  @Test
  fun `a post written on a board shows on the board's home`() {
    val device = Jobs.signedIn()
    newBoard(device)
    newPost(device)

    assertEquals(BoardHomeActivity::class.java, device.activity?.javaClass)
    // the post item (its writer, its time, its reactions) in place of "No posts yet."; its text is not read out yet
    assertTrue(device.texts().toString(), "[Alice Park]" in device.texts() && "No posts yet." !in device.texts())

    // another post, from the toolbar's new-post button of the board that now has posts
    listOf("tap Write", "type #editor The venue is booked", "tap Confirm", "wait").forEach(device::act)
    assertEquals(2, Regex("\\[Alice Park]").findAll(device.texts().toString()).count())
  }

  @Test
  fun `a post opened from the board's home takes a reaction, a bookmark and a comment`() {
    val device = Jobs.signedIn()
    newBoard(device)
    newPost(device)
    listOf("tap Just now", "tap Good", "back", "wait").forEach(device::act)
    // back on the board's home, the post shows the reaction the server answered
    assertTrue(device.texts().toString(), "Good, 1" in device.texts().toString())
    listOf("tap Just now", "tap Bookmark", "type #editor Monday works for me", "tap #btn_send", "wait").forEach(device::act)

    assertEquals(PostDetailActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "1 comments" in device.texts())
    // the server holds alice's like, her bookmark and the comment under the post
    val bookmarks = Jobs.get("/api/auth/v0/bookmarks", Jobs.token())
    assertTrue(bookmarks, "\"like\":[1]" in bookmarks && "\"children_count\":1" in bookmarks)
  }

  @Test
  fun `a post written on a board shows in the workboard tab's feed`() {
    val device = Jobs.signedIn()
    newBoard(device)
    newPost(device)
    listOf("back", "back", "tap Workboard", "wait").forEach(device::act)

    assertEquals(MainActivity::class.java, device.activity?.javaClass)
    // the feed's item: its board, its writer (no other part of the main screen shows a writer)
    assertTrue(device.texts().toString(), "Launch plans" in device.texts() && "[Alice Park]" in device.texts())
  }
}
