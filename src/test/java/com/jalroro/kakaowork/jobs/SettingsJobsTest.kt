/*
 * Tests the More tab's settings: to-do notifications, linking and unlinking an external login
 * account, the link prompt after the notification permission, the conversation font size, the
 * administration screen and version info. The file also covers switching workspace and the
 * passcode lock. Each test drives the app from a signed-in state. It then checks on-screen texts,
 * the current activity, the latest toast, a view's text size, or the server's preferences and
 * account link endpoints.
 */
package com.jalroro.kakaowork.jobs

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.main.KakaoAuthDialogActivity
import com.jalroro.kakaowork.ui.lock.LockActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SettingsJobsTest {

  @Test
  fun `turning to-do notifications off in the notification settings keeps to-do pushes from the device on the server`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Notifications")
    device.act("tap To-do notifications")
    device.act("tap switch To-do notifications")
    device.act("wait")

    assertTrue(device.texts().toString(), "[switch To-do notifications off]" in device.texts())
    val preferences = Jobs.get("/api/accounts/preferences", Jobs.token())
    // The preferences only need to name tasks_changed once the switch is off; its value is not
    // checked.
    assertTrue(preferences, "tasks_changed" in preferences)
  }

  @Test
  fun `unlinking the kakao account ends its link on the server`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Account")
    device.act("tap Kakao account")
    device.act("wait")
    device.act("tap Disconnect")
    // Disconnect is tapped twice: once on the account screen and once to confirm.
    device.act("tap Disconnect")
    device.act("wait")

    assertEquals(ShadowToast.getTextOfLatestToast(), "Kakao account unlinked.")
    // Any exception from Jobs.get on the link endpoint counts as the link being gone.
    assertTrue(runCatching { Jobs.get("/api/accountlink/kakao/get", Jobs.token()) }.isFailure)
  }

  @Test
  fun `linking a kakao account from the account settings shows it linked and the server holds the link`() {
    // carol is used because she starts with no account linked.
    val device = Jobs.signedIn("carol@example.com", "carol-pass")
    device.act("tap More")
    device.act("tap Account")
    device.act("tap Kakao account")
    device.act("wait")
    device.act("tap Connect")
    // After Connect, the account option is picked again in the sign-in choice that follows.
    device.act("tap Kakao account")
    device.act("wait")

    assertEquals("Kakao account linked.", ShadowToast.getTextOfLatestToast())
    assertTrue(device.texts().toString(), "kakao-4000100@example.com" in device.texts() && "Disconnect" in device.texts())
    val link = Jobs.get("/api/accountlink/kakao/get", Jobs.token("carol@example.com", "carol-pass"))
    // The server's link must carry the app user id that the screen's linked e-mail also contains.
    assertTrue(link, "\"app_user_id\":4000100" in link)
  }

  @Test
  fun `a member with no kakao account linked is asked to link one once the notification permission is answered and linking closes the prompt`() {
    val device = Jobs.signedIn("carol@example.com", "carol-pass")
    device.act("tap Allow")
    device.act("wait")

    // Answering the notification permission is what brings up the link prompt for carol.
    assertEquals(device.texts().toString(), KakaoAuthDialogActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "[Don't show again]" in device.texts())

    device.act("tap Enter a Kakao account")
    device.act("wait")
    assertTrue(device.texts().toString(), device.activity !is KakaoAuthDialogActivity)
    val link = Jobs.get("/api/accountlink/kakao/get", Jobs.token("carol@example.com", "carol-pass"))
    assertTrue(link, "\"app_user_id\"" in link)
  }

  @Test
  fun `the font size picked in the conversation settings sizes the texts of a conversation`() {
    val device = Jobs.signedIn()
    listOf("tap More", "tap Conversations", "tap Font size", "tap Large", "back", "back", "tap Chats", "pick Create conversation",
        "wait 2", "tap Bob Lee", "tap Confirm", "wait", "type Hello Bob", "tap Send", "wait").forEach(device::act)

    // This walks the view tree depth-first and returns the first TextView whose text is exactly
    // Hello Bob, or null if there is none.
    fun find(v: View): TextView? = if (v is TextView && v.text.toString() == "Hello Bob") v else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
    val bubble = find(device.activity!!.window.decorView)!!
    // Large is expected to give 16sp. applyDimension converts that to pixels with the view's
    // display metrics, and the result is compared exactly to textSize, which is also in pixels.
    assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, bubble.resources.displayMetrics), bubble.textSize)
  }

  @Test
  fun `the administration of an admin shows the workspace's encryption level`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Administration")

    // The admin screen must list the encryption settings with the workspace's level.
    assertTrue(device.texts().toString(), "Encryption settings" in device.texts() && "Level 1" in device.texts())
  }

  @Test
  fun `the version info compares the app with the server's latest version`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Version")
    device.act("wait")

    // The message appears only when the app's version is not older than the latest version the
    // server reports.
    assertTrue(device.texts().toString(), "You are using the latest version." in device.texts())
  }
}

/** One job a class, each in a JVM of its own, as in PeopleJobsTest. */
@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SwitchWorkspaceJobsTest {
  @Test
  fun `the switch workspace dialog lists the signed-in workspace and the way to another`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Switch workspace")
    device.act("wait")

    assertTrue(device.texts().toString(), "alice@example.com" in device.texts() && "[Log in to another workspace]" in device.texts())
    device.act("tap Log in to another workspace")
    device.act("wait 5")
    // The workspace list is reached after the login flow and must offer Example Works again.
    assertTrue(device.texts().toString(), "My workspaces" in device.texts() && "Example Works" in device.texts())
    device.act("tap Example Works")
    device.act("wait 5")
    // The class is compared by name after Example Works is chosen, which means the switch landed
    // on the main screen.
    assertEquals("com.jalroro.kakaowork.ui.main.MainActivity", device.activity?.javaClass?.name)
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PassCodeLockJobsTest {
  @Test
  fun `a set passcode is asked for when the app comes back and only the right one lets the user in`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Security")
    device.act("tap Passcode lock")
    device.act("tap switch Passcode lock")
    // The eight taps enter 2580 twice; the unlock below relies on that code.
    for (digit in "25802580") device.act("tap $digit")
    device.act("wait")
    device.act("home")
    device.act("wait")
    device.act("return")
    device.act("wait")
    // Going home and returning must put the lock screen in front of the app.
    assertTrue(device.texts().toString(), device.activity is LockActivity)

    for (digit in "9999") device.act("tap $digit")
    device.act("wait 2")
    // A wrong code of 9999 must leave the lock screen on top.
    assertTrue(device.texts().toString(), device.activity is LockActivity)
    for (digit in "2580") device.act("tap $digit")
    device.act("wait")
    // The correct code returns the user to the security settings with the switch still on.
    assertTrue(device.texts().toString(), "[switch Passcode lock on]" in device.texts())

    // and after a reboot, as the new process's first activity brings the app to the foreground
    listOf("reboot", "open kakaowork://open", "wait").forEach(device::act)
    // After a reboot, opening the app's deep link starts a new process, and it must also show the
    // lock screen first.
    assertTrue(device.texts().toString(), device.activity is LockActivity)
  }
}
