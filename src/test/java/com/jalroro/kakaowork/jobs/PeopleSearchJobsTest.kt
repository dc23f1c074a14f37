package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.net.HttpURLConnection
import java.net.URI

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PeopleSearchJobsTest {
  @Test
  fun `the keyboard's action key on the search field shows the results by tab`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Search")
    device.act("wait 3")
    device.act("type Bob")
    device.act("enter")
    device.act("wait 3")

    val texts = device.texts()
    assertTrue(texts.toString(), listOf("All", "Member", "Conversations", "Messages", "File").all { it in texts })
  }

  /** alice's Messages tab of the search for "Lunch" (opened by the All tab's "More Messages"), after she sent "Lunch 1"–"3" to Bob and [fourToSix] sent "Lunch 4"–"6". */
  private fun lunchMessages(fourToSix: String): Device {
    val device = Jobs.signedIn()
    for (n in 1..6) Jobs.get("/stand-in/send?${if (n <= 3) "from=alice@example.com&to=bob@example.com" else fourToSix}&text=Lunch+$n")
    listOf("tap My", "pick Search", "wait 3", "type Lunch", "enter", "wait 3", "scroll #filter_view").forEach(device::act)
    scroll(device) { "More Messages" in it }
    listOf("tap More Messages", "wait 3").forEach(device::act)
    return device
  }

  /** Swipes the results up (by the last "Lunch" row shown, else the filter panel's option) until [done] or the list's end; the texts shown on the way. */
  private fun scroll(device: Device, done: (List<String>) -> Boolean = { false }): Set<String> {
    val seen = device.texts().toMutableSet()
    // a filter's results show under its panel, brought up by the first swipe; on a loaded machine they may come after it
    if (device.texts().none { it.startsWith("Lunch") }) {
      device.act("scroll #tv_option")
      Jobs.waitFor(device) { device.texts().any { it.startsWith("Lunch") } }
      seen += device.texts()
    }
    var shown = emptyList<String>()
    while (!done(device.texts()) && device.texts() != shown) {
      shown = device.texts()
      device.act("scroll " + (shown.lastOrNull { it.startsWith("Lunch") } ?: "#tv_option"))
      seen += device.texts()
    }
    return seen
  }

  @Test
  fun `the member filter on the Messages tab keeps that member's messages`() {
    val device = lunchMessages("from=bob@example.com&to=alice@example.com")
    listOf("tap #add_user", "wait 3", "tap Bob Lee", "tap Confirm", "wait 3").forEach(device::act)

    val texts = scroll(device)
    assertTrue(texts.toString(), "Lunch 4" in texts && "Lunch 3" !in texts && "1970/01/01" !in texts && "-1" !in texts)
  }

  @Test
  fun `the conversation filter on the Messages tab keeps that conversation's messages`() {
    val device = lunchMessages("from=alice@example.com&to=carol@example.com")
    listOf("tap #add_convo", "wait 3", "tap Carol Choi", "tap Confirm", "wait 3").forEach(device::act)

    val texts = scroll(device)
    assertTrue(texts.toString(), "Lunch 4" in texts && "Lunch 3" !in texts)
  }

  @Test
  fun `the board filter on the Board tab keeps that board's posts`() {
    val server = Jobs.startServer()
    val alice = Jobs.token()
    for ((board, team) in listOf("Launch plans" to "launch", "Design reviews" to "design")) {
      val id = post("/boards", alice, """{"title":"$board","description":"Plans","is_public":true}""")
      post("/boards/$id/posts", alice, """{"content":{"type":"doc","content":[{"type":"paragraph","content":[{"type":"text","text":"Lunch with the $team team"}]}]}}""")
    }
    val device = Jobs.signedIn(server = server)
    listOf("tap My", "pick Search", "wait 3", "type Lunch", "enter", "wait 3", "tap Board", "wait 3", "tap #add_workboard", "wait 3",
        "type Launch", "wait 3").forEach(device::act)
    // the picker's search box keeps the typed name and lists only the boards it matches
    assertTrue(device.texts().toString(), "Launch plans" in device.texts() && "Design reviews" !in device.texts())
    listOf("tap Launch plans", "tap Confirm", "wait 3").forEach(device::act)

    val texts = scroll(device)
    assertTrue(texts.toString(), "Lunch with the launch team" in texts && "Lunch with the design team" !in texts)
  }

  /** What alice's other phone sends: a POST of [json] to the workboard's workspace path as [token]'s member; the id of what it made. */
  private fun post(path: String, token: String, json: String): String {
    val connection = URI(Jobs.server + "/api/auth/v0/spaces/1" + path).toURL().openConnection() as HttpURLConnection
    connection.setRequestProperty("Authorization", "Bearer $token")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.doOutput = true
    connection.outputStream.use { it.write(json.toByteArray()) }
    return Regex("\"id\":(\\d+)").find(connection.inputStream.use { it.readBytes().decodeToString() })!!.groupValues[1]
  }
}
