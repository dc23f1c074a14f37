package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListActivity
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

  @Test
  fun `a board made from the board list opens and is listed among the member's boards`() {
    val device = Jobs.signedIn()
    newBoard(device)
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
    listOf("tap Create post", "type #editor The launch is on Monday", "tap Confirm", "wait").forEach(device::act)

    assertEquals(BoardHomeActivity::class.java, device.activity?.javaClass)
    // the post item (its writer, its time, its reactions) in place of "No posts yet."; its text is not read out yet
    assertTrue(device.texts().toString(), "[Alice Park]" in device.texts() && "No posts yet." !in device.texts())
  }
}
