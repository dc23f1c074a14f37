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

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartDeviceJobsTest {

  @Test
  fun `the signed-in app answers another phone of the member asking for the workspace's secret`() {
    val device = Jobs.signedIn()
    val id = Regex("\"request_id\":(\\d+)").find(Jobs.get("/stand-in/new_device?user=alice@example.com"))!!.groupValues[1]
    device.act("wait")

    val answer = Jobs.get("/stand-in/new_device?request_id=$id")
    assertTrue(answer, "\"status\":\"answered\"" in answer && "\"space_master_secret_received\":true" in answer)
  }

  @Test
  fun `at level V1 a new device asks the member's other phone and lands on the main screen once approved`() {
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    data.writeText(java.io.File("stubs/server/data.json").readText().replaceFirst("\"space\": {", "\"space\": {\"e3_level\": \"V1\", "))
    val device = Device.bringUp(Jobs.startServer(data.path))
    device.act("type alice@example.com")
    device.act("tap Confirm")
    device.act("type ${Jobs.code("alice@example.com")}")
    device.act("wait")
    device.act("type #password alice-pass")
    device.act("tap Sign in")
    device.act("wait 10")
    assertTrue(device.texts().toString(), "Device certification needed" in device.texts())

    Jobs.get("/stand-in/approve_device?user=alice@example.com")
    device.act("wait")
    device.act("wait")
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
  }

  @Test
  fun `at level 2 a new device is certified by the member's other device and lands on the main screen`() {
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    data.writeText(java.io.File("stubs/server/data.json").readText().replaceFirst("\"space\": {", "\"space\": {\"e3_level\": \"V2_LEVEL2\", "))
    val device = Device.bringUp(Jobs.startServer(data.path))
    device.act("type alice@example.com")
    device.act("tap Confirm")
    device.act("type ${Jobs.code("alice@example.com")}")
    device.act("wait")
    device.act("type #password alice-pass")
    device.act("tap Sign in")
    device.act("wait 10")
    assertTrue(device.texts().toString(), "Certify this device to read your messages." in device.texts())

    Jobs.get("/stand-in/approve_device?user=alice@example.com")
    device.act("wait")
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
  }

  @Test
  fun `at level V1 a member certifies a new device through the admins and then opens the app on the main screen`() {
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
    data.writeText(java.io.File("stubs/server/data.json").readText().replaceFirst("\"space\": {", "\"space\": {\"e3_level\": \"V1\", "))
    val device = Device.bringUp(Jobs.startServer(data.path))
    device.act("type bob@example.com")
    device.act("tap Confirm")
    device.act("type ${Jobs.code("bob@example.com")}")
    device.act("wait")
    device.act("type #password bob-pass")
    device.act("tap Sign in")
    device.act("wait 10")
    device.act("tap Certify another way")
    device.act("tap No")
    device.act("wait")

    Jobs.get("/stand-in/approve_device?user=bob@example.com")
    device.act("later 1")
    device.act("wait")
    device.act("open kakaowork://open")
    device.act("wait")
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
  }

  @Test
  fun `signing up from the launcher makes the new workspace and lands on its main screen`() {
    val data = java.io.File.createTempFile("data", ".json").apply { deleteOnExit() }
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
    assertEquals(MainActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "New Works" in device.texts())
  }
}
