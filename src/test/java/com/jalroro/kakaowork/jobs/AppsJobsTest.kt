/*
 * End-to-end checks under PhoneTestRunner. Each test signs in through Jobs.signedIn, drives the
 * device with text commands through act, and asserts on the texts on screen and the current
 * activity. Every assertion passes the texts as its failure message, so a failed check shows what
 * was on screen.
 */
package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.web.NeroBrowserActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AppsJobsTest {

  @Test
  fun `the apps tab lists the workspace's shortcuts and bots, and a bot opens its page in the in-app browser`() {
    val device = Jobs.signedIn()
    device.act("tap Apps")
    device.act("wait")
    assertTrue(device.texts().toString(), "Wiki" in device.texts() && "Travel" in device.texts())
    // the data file's workspace leaves the marketing banner off
    assertTrue(device.texts().toString(), "What is new" !in device.texts())
    // The bot entry is tapped only after scrolling to Travel and waiting.
    device.act("scroll Travel")
    device.act("wait 2")
    device.act("tap Leave Desk")
    device.act("wait")

    // The bot page must open in NeroBrowserActivity and show the bot's text.
    assertTrue(device.texts().toString(), device.activity is NeroBrowserActivity && "Request and approve leave." in device.texts())
  }

  @Test
  fun `the extend link opens the apps tab of the running app`() {
    val device = Jobs.signedIn()
    device.act("tap Chats")
    // The link is opened while the Chats tab is showing, and it must bring MainActivity to the
    // apps list.
    device.act("open kakaowork-internal://extend")
    device.act("wait")

    assertTrue(device.texts().toString(), device.activity is MainActivity && "Wiki" in device.texts())
  }

  @Test
  fun `a keyword added in the keyword notifications is listed and counted`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Lab")
    device.act("tap Keyword notifications")
    device.act("tap switch Keyword notifications")
    device.act("type budget")
    device.act("enter")
    device.act("wait")

    val texts = device.texts()
    // The switch must read on, the counter must show one keyword out of 20, and the field must
    // list the typed keyword.
    assertTrue(texts.toString(), "[switch Keyword notifications on]" in texts && "1/20" in texts && "field: budget" in texts)
  }
}
