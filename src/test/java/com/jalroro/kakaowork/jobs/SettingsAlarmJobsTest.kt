/*
 * Tests the notification settings and the lab's keyword notifications and notification center. The
 * tests toggle switches, pick list entries, and then check the on-screen texts, the latest toast,
 * or the server's account preferences. One test renders the keyword screen natively to a PNG and
 * samples a pixel to check the background color. Another starts the server on a copy of the stub
 * data in which the workspace keeps work schedules.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

/** The notification settings (README, "Settings and account"), one job a class as in SettingsMoreJobsTest. */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AlarmSettingJobsTest {
  @Test
  fun `the notification settings send muting outside work hours to the server and keep the picked sound and preview`() {
    // muting outside work hours is offered in a workspace that keeps work schedules
    val data = File.createTempFile("schedule-data", ".json").apply {
      deleteOnExit()
      // The schedule property is inserted at the start of the first properties object. If that
      // text is absent the copy is unchanged and the mute switch would not be offered.
      writeText(File("stubs/server/data.json").readText()
          .replaceFirst("\"properties\": {", "\"properties\": {\"space.preferences.workengine.schedule\": true, "))
    }
    val device = Jobs.signedIn(server = Jobs.startServer(data.path))
    device.act("tap More")
    device.act("tap Notifications")
    device.act("tap switch Mute outside work hours")
    device.act("wait 2")
    device.act("tap Sound")
    device.act("tap Alarm 3")
    device.act("tap OK")
    device.act("tap Choose a notification setting")
    device.act("tap Show sender only")
    device.act("back")
    // The two-second wait lets the preference reach the server before it is read.
    device.act("wait 2")

    assertTrue(device.texts().toString(), "[switch Mute outside work hours on]" in device.texts())
    assertTrue(device.texts().toString(), "Alarm 3" in device.texts() && "Show sender only" in device.texts())
    val preferences = Jobs.get("/api/accounts/preferences", Jobs.token())
    // Muting outside work hours is stored on the server as enable_do_not_disturb; only the server
    // side of this setting is checked.
    assertTrue(preferences, "\"enable_do_not_disturb\":true" in preferences)
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class KeywordAlarmJobsTest {
  @Test
  fun `keywords added and deleted in the lab's keyword notifications are kept, and a repeated one is refused`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Lab")
    device.act("tap Keyword notifications")
    device.act("tap switch Keyword notifications")
    // launch is entered twice so that the second entry hits the duplicate check.
    for (keyword in listOf("budget", "launch", "launch")) {
      device.act("type $keyword")
      device.act("enter")
      device.act("wait 1")
    }
    // The latest toast must be the duplicate message raised by the repeated launch.
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast() == "This keyword is already registered.")
    // The later assertions show that this Delete removed budget and kept launch.
    device.act("tap Delete")
    device.act("back")
    device.act("tap Keyword notifications")
    device.act("wait 1")

    // The counter reads 1/20 once one keyword is left after the delete, and the fields must still
    // be there after leaving and reopening the screen.
    assertTrue(device.texts().toString(), "[switch Keyword notifications on]" in device.texts() && "1/20" in device.texts())
    assertTrue(device.texts().toString(), "field: launch" in device.texts() && "field: budget" !in device.texts())
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen drawn as on a phone
  fun `the lab's keyword notifications are drawn on the app's white background`() {
    val device = Jobs.signedIn()
    val shot = File.createTempFile("keywords", ".png").apply { deleteOnExit() }
    listOf("tap More", "tap Lab", "tap Keyword notifications", "wait 1", "screenshot ${shot.path}").forEach(device::act)

    // the empty page below the keywords (it was painted in the primary blue)
    val image = ImageIO.read(shot)
    // getRGB returns an ARGB int, and 0xFFFFFFFF.toInt() is opaque white. The pixel sampled is at
    // the horizontal middle and three quarters down the image.
    assertEquals(0xFFFFFFFF.toInt(), image.getRGB(image.width / 2, image.height * 3 / 4))
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AlarmCenterJobsTest {
  @Test
  fun `the notification center turned on for conversations with notifications shows its choice in the lab`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Lab")
    device.act("tap Notification center")
    device.act("tap switch Notification center")
    device.act("tap Only conversations with notifications on")
    device.act("back")
    device.act("wait 1")

    // The chosen option must be the text right after the Notification center label in the order
    // texts() reports them.
    assertTrue(device.texts().toString(), device.texts().indexOf("Only conversations with notifications on") ==
        device.texts().indexOf("Notification center") + 1)
  }
}
