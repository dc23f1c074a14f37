package com.jalroro.kakaowork.jobs

import android.content.pm.ShortcutManager
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.domain.model.setting.ThemeType
import com.jalroro.kakaowork.internal.BadgeManager
import com.jalroro.kakaowork.internal.DarkModeUtil
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** One job a class: each class runs in a JVM of its own (a second app in one JVM ends the test JVM). */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SettingsMoreJobsTest {
  @Test
  fun `the dark theme picked in the theme settings turns the app's screens dark and is kept`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Theme")
    device.act("tap switch Dark")
    device.act("back")

    assertTrue(device.texts().toString(), device.activity is MainActivity)
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    assertEquals(Configuration.UI_MODE_NIGHT_YES, device.activity!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    // what the app's start applies again
    assertEquals(ThemeType.DARK, DarkModeUtil.preferenceProvider.themeType.entry)
    device.act("tap Theme")
    assertTrue(device.texts().toString(), "[switch Dark on]" in device.texts() && "[switch Light off]" in device.texts())
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DataManagementJobsTest {
  @Test
  fun `data management shows the cache a long text left and deletes it`() {
    val device = Jobs.conversationWithBob()
    device.act("type " + List(160) { "minutes" }.joinToString(" "))
    device.act("tap Send")
    device.act("wait")
    device.act("back")
    device.act("tap More")
    device.act("tap Data management")
    device.act("wait")
    assertTrue(device.texts().toString(), "Cached images and files stored on this device: 1.3 KB" in device.texts())

    device.act("tap Delete")
    device.act("tap OK")
    device.act("wait")
    assertTrue(device.texts().toString(), "Cached images and files stored on this device: 0 B" in device.texts())
    assertEquals(emptyList<String>(), RuntimeEnvironment.getApplication().cacheDir.list().orEmpty().toList())
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BadgeAndShortcutsJobsTest {
  @Test
  fun `the launcher's badge counts an unread message and its shortcuts open the recent conversation`() {
    Jobs.startServer()
    Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=Lunch+at+noon%3F")
    val device = Jobs.signedIn(server = Jobs.server)
    device.act("tap Chats")
    device.act("wait")

    val application = RuntimeEnvironment.getApplication()
    val badges = shadowOf(application).broadcastIntents.filter { it.action == BadgeManager.ACTION_BADGE_COUNT_UPDATE }
    assertEquals(1, badges.last().getIntExtra("badge_count", -1))
    val shortcuts = application.getSystemService(ShortcutManager::class.java).dynamicShortcuts
    assertEquals(listOf("Bob Lee"), shortcuts.map { it.shortLabel.toString() })
    assertTrue(shortcuts.single().intent!!.dataString!!, shortcuts.single().intent!!.dataString!!.startsWith("kakaowork://conversation/"))
    device.act("open ${shortcuts.single().intent!!.dataString}")
    assertTrue(device.texts().toString(), device.activity is ConversationActivity && "[Lunch at noon?]" in device.texts())
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ManageDevicesJobsTest {
  @Test
  fun `manage devices lists this device as the server knows it`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Security")
    device.act("tap Manage devices")
    device.act("wait")
    assertTrue(device.texts().toString(), device.texts().any { "robolectric" in it } && device.texts().any { "Android 15" in it })
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BlockedMembersJobsTest {
  @Test
  fun `the blocked members list shows the server's blocked friends, here none`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Member")
    device.act("tap Blocked members")
    device.act("wait")
    assertTrue(device.texts().toString(), "No blocked members." in device.texts())
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DeviceApprovalJobsTest {
  @Test
  fun `an admin's device certification approval lists the server's requests, here none`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Administration")
    device.act("tap Device certification approval")
    device.act("wait")
    assertTrue(device.texts().toString(), "Requests 0" in device.texts() && "No requests." in device.texts())
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SupportJobsTest {
  @Test
  fun `contact us shows the company information and the terms and policies`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Contact us")
    device.act("tap Company information")
    assertTrue(device.texts().toString(), "Company name" in device.texts() && "Business registration number" in device.texts())
    device.act("back")
    device.act("tap Terms and policies")
    assertTrue(device.texts().toString(), "[Terms of use]" in device.texts() && "[Privacy policy]" in device.texts())
  }
}
