/*
 * Robolectric job tests for what happens after sign-in on a new or returning device. They cover
 * certifying a device at E3 levels V1 and level 2, super-admin recovery requests to other members,
 * answering another phone's secret request, and signing up a new workspace. Most tests start with
 * signInAtLevel. It copies the stub data with e3_level inserted, starts the server, signs the
 * member in by e-mail code and password, and returns the device. Approvals and requests come from
 * the test server's helper endpoints through Jobs.get. The tests then read those endpoints'
 * statuses, such as CREATED, CANCELED and APPROVED, to check what the app sent.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartDeviceJobsTest {

  @Test
  fun `the signed-in app answers another phone of the member asking for the workspace's secret`() {
    val device = Jobs.signedIn()
    // Another phone's request is made on the server; the regex takes its numeric request_id, and
    // "!!" fails the test if the reply has none.
    val id = Regex("\"request_id\":(\\d+)").find(Jobs.get("/stand-in/new_device?user=alice@example.com"))!!.groupValues[1]
    // One wait gives the signed-in app time to answer the pending request.
    device.act("wait")

    // Querying by request_id returns that request's state, which must be answered and must report
    // that the workspace's master secret was received.
    val answer = Jobs.get("/stand-in/new_device?request_id=$id")
    assertTrue(answer, "\"status\":\"answered\"" in answer && "\"space_master_secret_received\":true" in answer)
  }

  @Test
  fun `at level V1 a new device asks the member's other phone and lands on the main screen once approved`() {
    val device = signInAtLevel("V1", "alice@example.com", "alice-pass")
    // At V1 a fresh sign-in stops on the certification screen until the member's other device
    // approves.
    assertTrue(device.texts().toString(), "Device certification needed" in device.texts())

    Jobs.get("/stand-in/approve_device?user=alice@example.com")
    device.act("wait")
    // Two waits are used here against one in the level-2 test.
    device.act("wait")
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
  }

  @Test
  fun `at level 2 a new device is certified by the member's other device and lands on the main screen`() {
    val device = signInAtLevel("V2_LEVEL2", "alice@example.com", "alice-pass")
    assertTrue(device.texts().toString(), "Certify this device to read your messages." in device.texts())

    Jobs.get("/stand-in/approve_device?user=alice@example.com")
    device.act("wait")
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
  }

  @Test
  fun `at level V1 a member certifies a new device through the admins and then opens the app on the main screen`() {
    val device = signInAtLevel("V1", "bob@example.com", "bob-pass")
    device.act("tap Certify another way")
    // Answering No on the other way leads to certification through the admins, which the server
    // then approves for Bob.
    device.act("tap No")
    device.act("wait")

    Jobs.get("/stand-in/approve_device?user=bob@example.com")
    device.act("later 1")
    device.act("wait")
    // Reopening the app by deep link after approval must reach the main screen rather than the
    // certification screen.
    device.act("open kakaowork://open")
    device.act("wait")
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
  }

  @Test
  fun `at level V1 a super admin certifying another way searches the workspace's other members, asks the one it picks, then one more on the same request`() {
    val device = signInAtLevel("V1", "alice@example.com", "alice-pass")
    device.act("tap Certify another way")
    device.act("wait")
    val shown = device.texts().toString()
    // The picker lists the workspace's other members; Alice, the one asking, must not be among
    // them.
    assertTrue(shown, "Bob Lee" in shown && "Carol Choi" in shown && "Alice Park" !in shown)

    device.act("type Carol")
    device.act("wait")
    device.act("tap Carol Choi")
    val found = device.texts()
    // After searching for Carol, only Carol is listed, and the screen must also show the text "1".
    assertTrue(found.toString(), "Bob Lee" !in found && "Carol Choi" in found && "1" in found)

    device.act("tap Confirm")
    device.act("wait")
    // The toast is read through ShadowToast, since Robolectric shows no real toast.
    assertEquals("Your recovery request was sent to the admin.", ShadowToast.getTextOfLatestToast())

    // asking one more member adds Bob to the same request
    device.act("tap Certify another way")
    device.act("wait")
    device.act("type Bob")
    device.act("wait")
    device.act("tap Bob Lee")
    device.act("tap Confirm")
    device.act("wait")
    val asked = Jobs.get("/stand-in/emergency_recovery?user=bob@example.com")
    assertTrue(asked, "\"status\":\"CREATED\"" in asked)
    // Bob and Carol must see the very same recovery record, which shows the second pick was added
    // to the first request instead of starting a new one.
    assertEquals(asked, Jobs.get("/stand-in/emergency_recovery?user=carol@example.com"))
  }

  @Test
  fun `at level V1 a super admin opening the app again waits for the members it asked, and signing out there cancels the request`() {
    val device = signInAtLevel("V1", "alice@example.com", "alice-pass")
    // "reboot" and then opening the app by deep link check that the pending request survives a
    // restart and is shown as waiting on Bob.
    listOf("tap Certify another way", "wait", "tap Bob Lee", "tap Confirm", "wait", "reboot", "open kakaowork://open", "wait").forEach(device::act)
    assertTrue(device.texts().toString(), "Waiting for approval from Bob Lee" in device.texts())

    device.act("tap Sign out")
    device.act("tap Yes")
    device.act("wait")
    // Signing out from the waiting screen must cancel the request on the server and return to the
    // workspace list.
    assertTrue("\"status\":\"CANCELED\"" in Jobs.get("/stand-in/emergency_recovery?user=bob@example.com"))
    assertTrue(device.texts().toString(), "My workspaces" in device.texts())
  }

  @Test
  fun `at level V1 a super admin waiting for the members it asked changes the certification method, which cancels the request`() {
    val device = signInAtLevel("V1", "alice@example.com", "alice-pass")
    listOf("tap Certify another way", "wait", "tap Bob Lee", "tap Confirm", "wait", "reboot", "open kakaowork://open", "wait",
        "tap #tv_change_certification_method", "tap OK", "wait").forEach(device::act)
    // Changing the method must cancel the pending request on the server and leave the waiting
    // screen.
    assertTrue("\"status\":\"CANCELED\"" in Jobs.get("/stand-in/emergency_recovery?user=bob@example.com"))
    assertTrue(device.texts().toString(), "Waiting for approval from Bob Lee" !in device.texts())
  }

  @Test
  fun `at level V1 a picked member approves the super admin's request from the bot's message while the admin's phone waits, which then goes on to the main screen`() {
    // Here e3_level goes after Alice's name, into her user record, because signInAtLevel inserts
    // it after the first match of `on`.
    val device = signInAtLevel("V1", "alice@example.com", "alice-pass", on = "\"name\": \"Alice Park\", ")
    listOf("tap Certify another way", "wait", "tap Bob Lee", "tap Confirm", "wait", "open kakaowork://open", "wait").forEach(device::act)
    assertTrue(device.texts().toString(), "Waiting for approval from Bob Lee" in device.texts())

    // Bob approves on his own phone: a second start command against the same server, while alice's phone waits
    val bob = ProcessBuilder(java.io.File(System.getProperty("java.home"), "bin/java").path, "-Dkakaowork.server=${Jobs.server}", "@target/start.args")
        .redirectErrorStream(true).redirectOutput(java.io.File("target/bob-phone.log")).start()
    // Bob's commands are written to the child's standard input one per line, with a final newline.
    // use closes the stream afterwards, so no more input follows.
    bob.outputStream.bufferedWriter().use {
      it.write(listOf("type example-works", "tap Confirm", "wait", "type #login bob@example.com", "type #password bob-pass", "tap Sign in",
          "wait 10", "tap Chats", "tap Leave Desk", "wait", "tap Approve", "wait", "back", "pick Create conversation", "wait 2",
          "tap Alice Park", "tap Confirm", "wait", "type Hello Alice", "tap Send", "wait").joinToString("\n", postfix = "\n"))
    }
    // waitFor returns false if Bob's process is still running after five minutes, which fails the
    // test.
    assertTrue(bob.waitFor(5, java.util.concurrent.TimeUnit.MINUTES))
    // Bob's tap on Approve must have set the recovery request to APPROVED before Alice's phone is
    // checked.
    assertTrue("\"status\":\"APPROVED\"" in Jobs.get("/stand-in/emergency_recovery?user=bob@example.com"))

    device.act("later 1")
    device.act("wait")
    // the main screen, over which the guide of the new encryption a V1 admin holding the workspace key moves to shows
    // once the main screen's check gets to it
    if ("Encryption level 1" in device.texts()) device.act("tap #Filled.Close")
    assertEquals(device.texts().toString(), MainActivity::class.java, device.activity?.javaClass)
    listOf("tap Chats", "tap Bob Lee", "wait").forEach(device::act)
    // Bob's "Hello Alice" must reach Alice's conversation, which shows she can read messages after
    // recovery.
    assertTrue(device.texts().toString(), "[Hello Alice]" in device.texts())
  }

  @Test
  fun `signing up from the launcher makes the new workspace and lands on its main screen`() {
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    // The data has one workspace with no users or departments, so the only member is the one the
    // sign-up creates.
    data.writeText("""{"space": {"id": 1, "space_key": "new-works"}, "departments": [], "users": []}""")
    val device = Device.bringUp(Jobs.startServer(data.path))
    device.act("tap Start with a new workspace")
    device.act("wait")
    device.act("type #name Carol Kim")
    device.act("type #email carol@example.com")
    device.act("type #password carol-pass")
    device.act("type #space_name New Works")
    device.act("tap Create workspace")
    device.act("wait 10")
    // The ten-second wait lets the workspace creation and the first sign-in finish before the
    // screen is checked.
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "New Works" in device.texts())
  }

  /** Brings the app up against a data file at this E3 level (on the workspace, or where [on] begins) and signs the member in by e-mail code. */
  private fun signInAtLevel(level: String, user: String, password: String, on: String = "\"space\": {"): Device {
    // Each call writes its own temporary data file, so tests in the class do not share changed
    // data.
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    // With the default `on`, the text `"space": {` becomes `"space": {"e3_level": "V1", ` for
    // level V1. Only the first match is changed. If `on` is missing, the data is left as it was.
    data.writeText(java.io.File("stubs/server/data.json").readText().replaceFirst(on, "$on\"e3_level\": \"$level\", "))
    val device = Device.bringUp(Jobs.startServer(data.path))
    device.act("type $user")
    device.act("tap Confirm")
    // The code typed is the one Jobs.code gives for the same address, so it is the code the server
    // expects.
    device.act("type ${Jobs.code(user)}")
    device.act("wait")
    device.act("type #password $password")
    device.act("tap Sign in")
    // The long wait covers sign-in and whatever certification or main screen the level leads to;
    // the caller checks which screen was reached.
    device.act("wait 10")
    return device
  }
}
