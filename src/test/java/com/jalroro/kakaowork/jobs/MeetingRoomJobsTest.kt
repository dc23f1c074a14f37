package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.thirdpary.RunningMeetingDialogActivity
import io.teltevio.videoroomkit.ui.ConferenceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** In the meeting room (README, "Voice rooms and video meetings"); a JVM of its own, as the meeting kit keeps its state in objects. */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MeetingRoomJobsTest {

  @Test
  fun `the meeting checks in, lists Bob when he joins, the microphone button unmutes on the server, and leaving quits it`() {
    val device = Jobs.signedIn()
    createMeeting(device)
    device.act("wait 8")

    // Bob's phone finds the meeting by Alice's check-in
    Jobs.get("/stand-in/meeting?from=bob@example.com&to=alice@example.com")
    device.act("wait 3")
    // the top bar's count (it counts while the meeting's meta in flashsync keeps it live)
    assertTrue(device.texts().toString(), "[2]" in device.texts())
    device.act("tap #videoroomkit_participants_stat")
    device.act("wait 3")
    assertTrue(device.texts().toString(), "Participants (2)" in device.texts() && "Bob Lee" in device.texts())

    device.act("back")
    device.act("tap #videoroomkit_bottom_action_bar_tb_mic")
    device.act("wait 3")
    val users = Jobs.get("/stand-in/meeting?from=bob@example.com&to=alice@example.com")
    assertTrue(users, Regex("\"displayName\":\"Alice Park\"[^}]*\"audio\":true").containsMatchIn(users))

    // leaving: the screen closes, the service ends (no binding holds it) and quits the meeting
    device.act("tap #videoroomkit_bottom_action_bar_imv_leave_room")
    device.act("wait 5")
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
    assertTrue(device.notifications().toString(), device.notifications().none { it.startsWith("Meeting in progress") })
    val left = Jobs.get("/stand-in/meeting?from=bob@example.com&to=bob@example.com")
    assertTrue(left, "Bob Lee" in left && "Alice Park" !in left)
  }
}

/** RunningMeetingDialog (README, "Voice rooms and video meetings"): a JVM of its own, as the meeting kit keeps its state in objects. */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RunningMeetingJobsTest {

  @Test
  fun `a conversation link of another signed-in workspace account during a meeting keeps the meeting and does not switch`() {
    val device = Jobs.signedIn()
    // Bob's mailed sign-in link adds his account; Alice's stays on the phone (account 1)
    device.act("open " + Regex("\"link\":\"([^\"]+)\"").find(Jobs.get("/stand-in/magic_link?value=bob@example.com"))!!.groupValues[1])
    device.act("wait 10")
    Jobs.waitFor(device) { device.activity is MainActivity }
    createMeeting(device)
    device.act("wait 5")
    // the meeting runs once its service is in the foreground, with its notification
    Jobs.waitFor(device) { device.notifications().any { it.startsWith("Meeting in progress") } }

    device.act("open kakaowork://conversation?user_id=1")
    device.act("wait")
    assertEquals(RunningMeetingDialogActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Leave the meeting before switching workspaces." in device.texts())
    device.act("tap Return to meeting")
    device.act("wait")
    assertEquals(ConferenceActivity::class.java, device.activity?.javaClass)
    device.act("notification Meeting in progress / Leave")
    device.act("wait 5")
  }
}

/** Opens the meeting link, allows the camera and microphone if asked, and creates the meeting from the waiting room. */
private fun createMeeting(device: Device) {
  device.act("open kakaowork://meeting")
  device.act("wait")
  if ("Camera and microphone access are needed for meetings." in device.texts()) {
    device.act("tap OK")
    device.act("tap Allow")
  }
  device.act("wait 5")
  device.act("tap Create meeting")
}
