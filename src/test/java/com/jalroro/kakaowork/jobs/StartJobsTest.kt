/*
 * Robolectric job tests for reaching the main screen: by e-mail code, by organization id, by the
 * mailed link, after signing out, after a wrong password, and with two workspaces. They also cover
 * the two sign-in failures that stop a member, a wrong code and an app below the workspace's
 * minimum version. Each test brings the device up against a fresh test server, or uses
 * Jobs.signedIn. It then checks the current activity class and the visible texts.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.start.StartActivity
import com.jalroro.kakaowork.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartJobsTest {

  @Test
  fun `a member finds the workspace by e-mail code and signs in on its page to the main screen`() {
    // Jobs.signedIn itself is what this test checks: it must land on MainActivity showing the
    // workspace's name.
    val device = Jobs.signedIn()

    assertEquals(MainActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Example Works" in device.texts())
  }

  @Test
  fun `signing out shows my workspaces and signing in again on the workspace's page lands on the main screen`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Sign out")
    device.act("tap Yes")
    device.act("wait")
    assertEquals(StartActivity::class.java, device.activity?.javaClass)
    // After sign-out the start screen must list Alice's address under my workspaces, which is
    // where the workspace row is tapped next.
    assertTrue(device.texts().toString(), "alice@example.com" in device.texts())

    device.act("tap Example Works")
    device.act("type #password alice-pass")
    device.act("tap Sign in")
    device.act("wait 10")
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
  }

  @Test
  fun `the mailed sign-in link opened on a phone that never signed in lands on the main screen`() {
    val device = Device.bringUp(Jobs.startServer())
    // The test server hands out the sign-in link it would mail; the regex takes the "link" value,
    // and "!!" fails the test if there is none.
    val link = Regex("\"link\":\"([^\"]+)\"").find(Jobs.get("/stand-in/magic_link?value=alice@example.com"))!!.groupValues[1]

    device.act("open $link")
    device.act("wait 10")
    assertEquals(device.texts().toString(), MainActivity::class.java, device.activity?.javaClass)
  }

  @Test
  fun `a wrong e-mail code shows the app's message`() {
    val device = Device.bringUp(Jobs.startServer())
    device.act("type alice@example.com")
    device.act("tap Confirm")
    // Each digit d becomes (d + 1) mod 10, so for example 482913 becomes 593024. Every digit
    // differs from the right one, so the typed code is always wrong.
    device.act("type " + Jobs.code("alice@example.com").map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
    device.act("wait")
    assertTrue(device.texts().toString(), "The verification code is not valid." in device.texts())
  }

  @Test
  fun `an app older than the workspace's minimum version is stopped at launch with the update message`() {
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    // A minimum of 99.0.0 is put at the start of the workspace, and the launch check must refuse
    // the app before any sign-in.
    data.writeText(java.io.File("stubs/server/data.json").readText().replaceFirst("\"space\": {", "\"space\": {\"minimum_version\": \"99.0.0\", "))
    val device = Device.bringUp(Jobs.startServer(data.path))

    assertTrue(device.texts().toString(), "A new version is required. Please update the app." in device.texts())
  }

  @Test
  fun `a member finds the workspace by its organization id and signs in on its page to the main screen`() {
    val device = Device.bringUp(Jobs.startServer())
    device.act("type example-works")
    device.act("tap Confirm")
    device.act("wait")
    device.act("type #login alice@example.com")
    device.act("type #password alice-pass")
    device.act("tap Sign in")
    device.act("wait 10")
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
  }

  @Test
  fun `after a wrong password the page's Back link returns to the sign-in form, where the right one signs in`() {
    val device = Device.bringUp(Jobs.startServer())
    // The wrong password leads to a page whose Back link must return to the form. Only the second,
    // correct password is followed by a wait for sign-in.
    listOf("type example-works", "tap Confirm", "wait", "type #login alice@example.com", "type #password wrong-pass", "tap Sign in",
      "tap Back", "type #password alice-pass", "tap Sign in", "wait 10").forEach(device::act)
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
  }

  @Test
  fun `a member of two workspaces chooses one on my workspaces and signs in to it`() {
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    // A second workspace with id 2 is added together with a second Alice in it who has her own
    // password. Because of that, only alice-pass signs in to Example Works.
    data.writeText(java.io.File("stubs/server/data.json").readText()
      .replaceFirst("\"space\": {", "\"grid_spaces\": [{\"id\": 2, \"name\": \"Grid Works\", \"space_key\": \"grid-works\"}], \"space\": {")
      .replaceFirst("\"users\": [", "\"users\": [{\"id\": 7, \"name\": \"Alice Park\", \"email\": \"alice@example.com\", \"password\": \"alice-grid\", \"department_ids\": [], \"space_id\": 2},"))
    val device = Device.bringUp(Jobs.startServer(data.path))
    device.act("type alice@example.com")
    device.act("tap Confirm")
    device.act("type ${Jobs.code("alice@example.com")}")
    device.act("wait")
    // The e-mail code step must list both workspaces before one is picked.
    assertTrue(device.texts().toString(), "Grid Works" in device.texts() && "Example Works" in device.texts())

    device.act("tap Example Works")
    device.act("type #password alice-pass")
    device.act("tap Sign in")
    device.act("wait 10")
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Example Works" in device.texts())
  }
}
