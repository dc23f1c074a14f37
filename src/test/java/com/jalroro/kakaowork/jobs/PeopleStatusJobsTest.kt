/*
 * Covers work status set from alice's own profile and from the My tab. The flows are: the check-in
 * switch turning check-in on and off, the status sheet picking a location first and then a status,
 * and the check-out time sheet extending the check-in. Each test drives the screens with
 * Device.act and then reads user 1's entry from the server's work statuses. It compares check_in,
 * status and check_in_expire_time there with the time or switch shown on screen.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PeopleStatusJobsTest {
  @Test
  fun `the check-in switch on one's profile checks in until the time shown and checks out`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    device.act("tap Alice Park")
    device.act("wait 3")
    // The switch is operated with "touch" rather than "tap".
    device.act("touch Check in")
    device.act("wait 3")
    // checked in: the check-in's end shows beside the switch (HH:mm, with the date on another day)
    val expiry = Regex("(\\d\\d/\\d\\d )?\\d\\d:\\d\\d")
    val status = Jobs.get("/api/work_statuses?user_ids=1", Jobs.token())
    assertTrue(status.contains("\"check_in\":true"))
    // that end is the check-in time plus the work hours (9, or 4 from noon), on the server and on the screen
    val end = Regex("\"check_in_expire_time\":(\\d+)").find(status)!!.groupValues[1].toLong()
    // The expiry is in seconds. The test subtracts the current time and each allowed length (4 h =
    // 14400 s, 9 h = 32400 s) and accepts a difference under 900 s, which is 15 minutes. For
    // example, a check-in at 10:00 ends at 19:00, and end − now − 32400 is close to 0.
    assertTrue("$end", listOf(4, 9).any { Math.abs(end - System.currentTimeMillis() / 1000 - it * 3600) < 900 })
    // The server's seconds are multiplied by 1000 for SimpleDateFormat, which formats in the JVM's
    // default locale and time zone, as the screen does.
    val shown = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(end * 1000)
    // endsWith lets the shown text carry the optional date prefix while still matching the time.
    assertTrue(device.texts().toString(), device.texts().any { expiry.matches(it) && it.endsWith(shown) })

    device.act("touch Check in")
    device.act("wait 3")
    // A second touch checks out, after which no text may look like an end time.
    assertTrue(device.texts().toString(), device.texts().none { expiry.matches(it) })
    assertTrue(Jobs.get("/api/work_statuses?user_ids=1", Jobs.token()).contains("\"check_in\":false"))
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StatusLinkJobsTest {
  @Test
  fun `the My tab's status link opens the status sheet of one checked in and sets the status picked there`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    device.act("tap Alice Park")
    device.act("wait 3")
    device.act("touch Check in")
    device.act("wait 3")
    // Backs out to the main screen, checking the activity before each of at most three presses.
    repeat(3) { if (device.activity !is MainActivity) device.act("back") }
    device.act("tap My")
    device.act("wait 3")
    device.act("tap My status")
    device.act("wait 3")
    // The status sheet's title proves that My status opened it for a checked-in user.
    assertTrue(device.texts().toString(), "Status and work location" in device.texts())
    // checked in with no location yet, the sheet asks for the location first
    device.act("tap switch Office")
    device.act("tap Confirm")
    device.act("wait 3")
    device.act("tap My status")
    device.act("wait 3")

    device.act("tap switch In a meeting")
    device.act("tap Confirm")
    device.act("wait 3")
    val status = Jobs.get("/api/work_statuses?user_ids=1", Jobs.token())
    // The new status must be stored while check_in stays true, so picking a status must not end
    // the check-in.
    assertTrue(status, "\"status\":\"meeting\"" in status && "\"check_in\":true" in status)
  }

  @Test
  fun `the status sheet of one checked out sets the check-out status picked there`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("wait 3")
    device.act("tap My status")
    device.act("wait 3")
    // checked out with no location yet, the sheet asks for the location first
    device.act("tap switch Office")
    device.act("tap Confirm")
    device.act("wait 3")
    device.act("tap My status")
    device.act("wait 3")

    device.act("tap switch On a break")
    device.act("tap Confirm")
    device.act("wait 3")
    val status = Jobs.get("/api/work_statuses?user_ids=1", Jobs.token())
    // Here the user never checked in, so the break status must be stored with check_in false.
    assertTrue(status, "\"status\":\"break\"" in status && "\"check_in\":false" in status)
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class CheckOutTimeJobsTest {
  @Test
  fun `the check-out time sheet extends one's check-in by the hours picked`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    device.act("tap Alice Park")
    device.act("wait 3")
    device.act("touch Check in")
    device.act("wait 3")
    val expiry = Regex("\"check_in_expire_time\":(\\d+)")
    // The end time is read from the server before the sheet opens, so the later value can be
    // compared against it.
    val checkedIn = expiry.find(Jobs.get("/api/work_statuses?user_ids=1", Jobs.token()))!!.groupValues[1].toInt()
    // first throws if no shown text matches the end-time pattern. The matching text is what opens
    // the check-out time sheet.
    device.act("tap " + device.texts().first { Regex("(\\d\\d/\\d\\d )?\\d\\d:\\d\\d").matches(it) })
    device.act("tap Extend by 1 hours")
    device.act("tap Confirm")
    device.act("wait 3")

    val extended = expiry.find(Jobs.get("/api/work_statuses?user_ids=1", Jobs.token()))!!.groupValues[1].toInt()
    // Extending by 1 hour must add exactly 3600 seconds, for example 1000 → 4600.
    assertTrue("$checkedIn -> $extended", extended == checkedIn + 3600)
    val shown = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(extended * 1000L)
    assertTrue(device.texts().toString(), device.texts().any { it.endsWith(shown) })
  }
}
