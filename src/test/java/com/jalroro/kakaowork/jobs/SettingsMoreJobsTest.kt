/*
 * Robolectric end-to-end tests for the More tab's settings, data management, launcher badge and
 * shortcuts, security, administration, support and conversation background. Each test class runs
 * one job in its own JVM: it gets a Device from a Jobs helper, drives it with act() commands given
 * as text, then checks the shown texts, the current activity and, through Jobs.get with the
 * member's token, what the test server stored. The two private helpers at the file's level let the
 * encryption tests share setup. paidPlanServer starts a server whose data enables the paid plan.
 * toLevel2 then walks the signed-in admin through applying level 2.
 */
package com.jalroro.kakaowork.jobs

import android.content.pm.ShortcutManager
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.setting.ThemeType
import com.jalroro.kakaowork.internal.BadgeManager
import com.jalroro.kakaowork.internal.DarkModeUtil
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBgColorActivity
import com.jalroro.kakaowork.ui.setting.member.BlockFriendSettingActivity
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
    // Jobs.signedIn hands back a device already past sign-in, so the first tap can go straight to
    // the More tab.
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Theme")
    device.act("tap switch Dark")
    // Going back from the theme screen must land on MainActivity, with the night mode already
    // applied to its resources.
    device.act("back")

    // Every assertion passes the visible texts as its message, so a failure shows what was on
    // screen.
    assertTrue(device.texts().toString(), device.activity is MainActivity)
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so other uiMode flags such
    // as the device type cannot make this check fail.
    assertEquals(Configuration.UI_MODE_NIGHT_YES, device.activity!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    // what the app's start applies again
    assertEquals(ThemeType.DARK, DarkModeUtil.preferenceProvider.themeType.entry)
    // Opening the theme screen again checks that the choice is read back from storage: Dark shows
    // on and Light shows off.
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
    // 160 copies of the seven-letter word joined by 159 spaces make 1279 characters. That is the
    // text whose cached copy the size line reports below as 1.3 KB, which is 1279 bytes rounded in
    // units of 1000.
    device.act("type " + List(160) { "minutes" }.joinToString(" "))
    device.act("tap Send")
    // The wait after sending lets the send finish before leaving the conversation, so the cache
    // exists when data management measures it.
    device.act("wait")
    device.act("back")
    device.act("tap More")
    device.act("tap Data management")
    device.act("wait")
    assertTrue(device.texts().toString(), "Cached images and files stored on this device: 1.3 KB" in device.texts())

    device.act("tap Delete")
    device.act("tap OK")
    device.act("wait")
    // After the delete is confirmed, both the shown size and the real cache directory must be
    // empty.
    assertTrue(device.texts().toString(), "Cached images and files stored on this device: 0 B" in device.texts())
    // orEmpty covers list() returning null, which happens when the cache directory itself is gone;
    // that also counts as empty.
    assertEquals(emptyList<String>(), RuntimeEnvironment.getApplication().cacheDir.list().orEmpty().toList())
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BadgeAndShortcutsJobsTest {
  @Test
  fun `the launcher's badge counts an unread message and its shortcuts open the recent conversation`() {
    // The server is started and Bob's message is queued before Alice signs in, so the message is
    // unread when the app first loads the chats.
    Jobs.startServer()
    // The query is URL-encoded: "+" is a space and %3F is "?", so the text is "Lunch at noon?".
    // That is the bubble checked at the end.
    Jobs.get("/stand-in/send?from=bob@example.com&to=alice@example.com&text=Lunch+at+noon%3F")
    val device = Jobs.signedIn(server = Jobs.server)
    device.act("tap Chats")
    device.act("wait")

    val application = RuntimeEnvironment.getApplication()
    // Robolectric records every broadcast the app sent. Only the badge-count updates are kept
    // here, and the last one is the app's latest count.
    val badges = shadowOf(application).broadcastIntents.filter { it.action == BadgeManager.ACTION_BADGE_COUNT_UPDATE }
    // last() throws if no badge broadcast was sent at all. The -1 default makes a broadcast
    // without the badge_count extra fail as well.
    assertEquals(1, badges.last().getIntExtra("badge_count", -1))
    val shortcuts = application.getSystemService(ShortcutManager::class.java).dynamicShortcuts
    // The conversation's only dynamic shortcut must carry the other member's name as its short
    // label.
    assertEquals(listOf("Bob Lee"), shortcuts.map { it.shortLabel.toString() })
    assertTrue(shortcuts.single().intent!!.dataString!!, shortcuts.single().intent!!.dataString!!.startsWith("kakaowork://conversation/"))
    // Opening the shortcut's own data URI as a deep link checks that the link the launcher would
    // fire reaches the conversation.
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
    // Manage devices must list this device with the model name and OS version as the Robolectric
    // build reports them, which shows the server kept what the app sent.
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
    // The test server's data blocks nobody, so the list shows its empty message.
    assertTrue(device.texts().toString(), "No blocked members." in device.texts())
    // the toolbar's back closes the list
    device.act("tap #Filled.ArrowBack")
    assertTrue(device.texts().toString(), device.activity !is BlockFriendSettingActivity)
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
    // The test data holds no certification requests, so both the count and the empty text are
    // checked.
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
    // Company information and terms are reached from the same Contact us screen, so back returns
    // there before the second tap.
    assertTrue(device.texts().toString(), "Company name" in device.texts() && "Business registration number" in device.texts())
    device.act("back")
    device.act("tap Terms and policies")
    assertTrue(device.texts().toString(), "[Terms of use]" in device.texts() && "[Privacy policy]" in device.texts())
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConvoBackgroundJobsTest {
  @Test
  fun `the default background picked in the conversation settings is kept and colours a new conversation`() {
    val device = Jobs.signedIn()
    // The list taps Background twice, first on the settings row and then on the next screen. After
    // Confirm it opens the picker again, so the check below reads the saved choice rather than the
    // one just tapped.
    listOf("tap More", "tap Conversations", "tap Background", "tap Background", "wait 1", "tap 3rd #iv_bg_color", "tap Confirm",
        "wait 1", "tap Background", "wait 1").forEach(device::act)
    // the tiles are the colours after the default one (BG01 …): the third, BG03, is the saved default
    val tiles = (device.activity as ConvoBgColorActivity).findViewById<RecyclerView>(R.id.rv)
    // getChildAt is zero-based, so index 2 is the third tile, the one tapped above; its checkbox
    // must be checked after reopening.
    assertTrue(tiles.getChildAt(2).findViewById<CheckBox>(R.id.cb_bg_color).isChecked)
    // Three backs return to the main screen. A new conversation with Bob is then created so the
    // saved default can be seen applied to it.
    listOf("back", "back", "back", "tap Chats", "pick Create conversation", "wait 2", "tap Bob Lee", "tap Confirm", "wait").forEach(device::act)

    val root = device.activity!!.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    // The activity's content root must be painted with the third background colour. The cast fails
    // the test if the background is not a plain ColorDrawable.
    assertEquals(ContextCompat.getColor(device.activity!!, R.color.bg_convo_color_03), (root.background as ColorDrawable).color)
  }
}

/** The workspace on a paid plan (on the free plan level 2 cannot be picked), README "Settings and account". */
private fun paidPlanServer(): String {
  // The data file is a temporary copy, so the stub data on disk is never changed. deleteOnExit
  // clears it when the test's own JVM ends.
  val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
  // replaceFirst adds the plan property at the start of the first "properties" object only. If
  // that text is absent, the data is written unchanged and the level-2 steps would then fail.
  data.writeText(java.io.File("stubs/server/data.json").readText()
      .replaceFirst("\"properties\": {", "\"properties\": {\"space.features.space_plan\": \"Standard\", "))
  // The server's address comes back as a String, which Jobs.signedIn takes as its server argument.
  return Jobs.startServer(data.path)
}

/** The admin's encryption settings up to level 2's last screen (its backup key left as it was). */
private fun toLevel2(device: com.jalroro.kakaowork.Device) = listOf("tap More", "tap Administration", "wait 2", "tap Encryption settings",
    "wait 2", "tap radio Level 2", "tap Settings", "tap Next", "tap Apply level 2", "tap Apply", "wait 3").forEach(device::act)

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class E3LevelJobsTest {
  @Test
  fun `an admin raising the workspace's encryption to level 2 takes the master secret off the server`() {
    // Level 2 needs the paid plan, so this test signs in against the patched server rather than
    // the default one.
    val device = Jobs.signedIn(server = paidPlanServer())
    toLevel2(device)
    assertTrue(device.texts().toString(), "The encryption was upgraded." in device.texts())
    // Confirming the upgrade message and waiting returns to the encryption settings, which must
    // now show Level 2 and offer to replace the backup key.
    device.act("tap Confirm")
    device.act("wait 2")

    assertTrue(device.texts().toString(), "Level 2" in device.texts() && "Replace backup key" in device.texts())
    // The server's emergency-key status is checked too, so the test does not rest on the app's
    // display alone.
    assertTrue(Jobs.get("/api/v2/emergency_keys/v2/status", Jobs.token()).contains("\"V2_LEVEL2\""))
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ReplaceBackupKeyJobsTest {
  @Test
  fun `at level 2 a new backup key is made, shown and its backup kept on the server`() {
    val device = Jobs.signedIn(server = paidPlanServer())
    // The backup key is left as it was on level 2's last screen, so the replacement flow starts
    // from a workspace already at level 2.
    toLevel2(device)
    device.act("tap Go to backup key replacement")
    device.act("tap Tap to request the backup key")
    device.act("wait 3")
    // The key format is eight groups of four hex digits joined by hyphens, 39 characters in all,
    // and matches() requires the whole text to fit it.
    val key = Regex("(\\p{XDigit}{4}-){7}\\p{XDigit}{4}")
    // Jobs.waitFor repeats its check until some text is a key, because the key shows only after
    // the request completes.
    Jobs.waitFor(device) { device.texts().any { it.matches(key) } }

    assertTrue(device.texts().toString(), "Create a new backup key" in device.texts() && "[Save backup key]" in device.texts())
    assertTrue(device.texts().toString(), device.texts().any { it.matches(key) })
    // The server must hold a master_secret_backup for the admin, which shows the new key's backup
    // was uploaded.
    assertTrue(Jobs.get("/api/v2/admin/emergency_keys/v2/smsb", Jobs.token()).contains("master_secret_backup"))
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RegisterRecoveryKeyJobsTest {
  @Test
  fun `at level V1 the admin's recovery key opens the workspace key, and the app moves the workspace to level 1`() {
    // the workspace at V1 with its key backed up under a recovery key (README "Settings and account")
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    data.writeText(java.io.File("stubs/server/data.json").readText()
        .replaceFirst("\"space\": {", "\"space\": {\"e3_level\": \"V1\", \"recovery_key\": \"1234-abcd-5678-efgh-9012-ijkl-3456\", "))
    val device = com.jalroro.kakaowork.Device.bringUp(Jobs.startServer(data.path))
    device.act("type alice@example.com")
    device.act("tap Confirm")
    // After the password, the app asks for device certification. "Request again" sends a new
    // request, which the server endpoint below approves.
    listOf("type ${Jobs.code("alice@example.com")}", "wait", "type #password alice-pass", "tap Sign in", "wait 10", "tap Request again",
        "wait").forEach(device::act)
    // The approval is given on the server, so the device only needs to wait for it and then reach
    // the main screen.
    Jobs.get("/stand-in/approve_device?user=alice@example.com")
    listOf("wait", "wait", "tap More", "tap Administration", "wait 2", "tap Register recovery key", "wait 1",
        "type #tv_key 1234-abcd-5678-efgh-9012-ijkl-3456", "tap Confirm", "wait 3").forEach(device::act)

    assertTrue(device.texts().toString(), "Encryption level 1" in device.texts())
    // The app itself must move the workspace: the server's status becomes V2_LEVEL1 after the
    // recovery key is registered.
    assertTrue(Jobs.get("/api/v2/emergency_keys/v2/status", Jobs.token()).contains("\"V2_LEVEL1\""))
  }
}
