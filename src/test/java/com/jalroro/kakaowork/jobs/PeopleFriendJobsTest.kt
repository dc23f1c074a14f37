/*
 * Signs in as alice and finds a member of another workspace through My → Search by typing her
 * e-mail, then adds her as an external member from her profile. The test checks this twice: the
 * server's friend list must report the friendship as normal, and the organization chart's External
 * member list of Example Works must then show her.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.user.list.SpaceUserListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PeopleFriendJobsTest {
  @Test
  fun `a member of another workspace found by e-mail and added is a friend in the external member list`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Search")
    device.act("wait 3")
    device.act("type erin@outside.example")
    device.act("wait")
    device.act("tap Erin Moon")
    device.act("wait 3")
    device.act("tap Add as external member")
    device.act("tap OK")
    device.act("wait 3")
    // The Message button is taken as the sign that the add went through and the profile now offers
    // a conversation.
    assertTrue(device.texts().toString(), "Message" in device.texts())
    assertTrue(Jobs.get("/api/friends", Jobs.token()).contains("\"friend_status\":\"normal\""))

    // This presses back at most three times and re-checks the activity before each press, so it
    // stops as soon as the main screen is on top and never backs out of it.
    repeat(3) { if (device.activity !is MainActivity) device.act("back") }
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    // The workspace selector is reached by its view id, then Example Works is picked, so the
    // member lists below are that workspace's.
    device.act("tap #button_space_select")
    device.act("tap Example Works")
    device.act("wait")
    device.act("tap External member")
    device.act("wait 3")

    // Both the activity type and the name are required, so a name seen on some other screen cannot
    // pass the check.
    assertTrue(device.texts().toString(), device.activity is SpaceUserListActivity && "Erin Moon" in device.texts())
  }
}
