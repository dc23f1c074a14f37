/*
 * Drives a signed-in phone through workboard screens against a stub server, checking what the
 * screen shows. Each test copies stubs/server/data.json into a temp file, edits one JSON key with
 * replaceFirst, and starts the server on that copy. It then sends text actions to the device and
 * asserts on visible texts, the current activity, or the intents the app left for.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridMemberListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WorkboardGridJobsTest {
  @Test
  fun `a shared board made with another workspace of the grid lists both workspaces and its members`() {
    // the workspace in a grid with Partner Works (README, "Workboard")
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    // A grid_spaces array is inserted just before the first "external_spaces" key. If the base
    // data has no such key, replaceFirst leaves the text unchanged and the partner workspace never
    // appears.
    data.writeText(java.io.File("stubs/server/data.json").readText()
        .replaceFirst("\"external_spaces\":", "\"grid_spaces\": [{\"id\": 2, \"name\": \"Partner Works\", \"space_key\": \"partner-works\"}],\n  \"external_spaces\":"))
    val device = Jobs.signedIn(server = Jobs.startServer(data.path))
    device.act("tap Workboard")
    device.act("tap Board")
    device.act("tap Create board")
    device.act("tap Shared board")
    device.act("tap Select")
    device.act("wait 3")
    device.act("tap switch Partner Works off")
    device.act("tap Confirm")
    device.act("wait 3")
    device.act("tap Enter a board name")
    device.act("type Joint launch")
    device.act("tap Describe the board")
    device.act("type Plans shared with Partner Works")
    device.act("tap Create")
    device.act("wait")
    device.act("tap #ic_navigation_setting")
    device.act("tap Joined workspaces")
    device.act("wait 3")
    // Passing the texts as the message makes a failure print the whole screen. The board lists
    // both the partner workspace and the member's own workspace.
    assertTrue(device.texts().toString(), "Partner Works" in device.texts() && "Example Works" in device.texts())

    device.act("tap Example Works")
    device.act("wait 3")

    // Tapping a workspace from the joined list opens the grid member list showing that workspace's
    // members.
    assertTrue(device.texts().toString(), device.activity is BoardGridMemberListActivity && "Alice Park" in device.texts())
  }

  @Test
  fun `the Agit tab's button opens the app's download page on a phone without Agit`() {
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    // The property is put at the front of the "properties" object, with a trailing comma before
    // the existing entries, so the JSON stays valid.
    data.writeText(java.io.File("stubs/server/data.json").readText()
        .replaceFirst("\"properties\": {", "\"properties\": {\"space.features.workboard_tab_url\": \"https://agit.example\", "))
    val device = Jobs.signedIn(server = Jobs.startServer(data.path))
    device.act("tap Workboard")
    device.act("wait")
    device.act("tap Open Agit")
    device.act("wait")

    // If the app started no outside activity, lastOrNull gives null and the assertion fails
    // instead of throwing.
    assertEquals(device.leftFor.toString(), "https://app.example/app_downloads", device.leftFor.lastOrNull()?.dataString)
  }
}
