package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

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

  @Test
  fun `the member filter on the Messages tab keeps that member's messages`() {
    val device = Jobs.signedIn()
    for (n in 1..6) Jobs.get("/stand-in/send?from=${if (n <= 3) "alice" else "bob"}@example.com&to=${if (n <= 3) "bob" else "alice"}@example.com&text=Lunch+$n")
    device.act("tap My")
    device.act("pick Search")
    device.act("wait 3")
    device.act("type Lunch")
    device.act("enter")
    device.act("wait 3")
    device.act("scroll 7")
    device.act("scroll Lunch 6")
    device.act("scroll Lunch 4")
    device.act("scroll Lunch 2")
    device.act("tap More Messages")
    device.act("wait 3")
    device.act("tap #add_user")
    device.act("wait 3")
    device.act("tap 2nd #root_layout")
    device.act("tap #btn_confirm")
    device.act("wait 3")
    device.act("scroll #tv_option")
    device.act("scroll Lunch 6")
    device.act("scroll Lunch 4")

    val texts = device.texts()
    assertTrue(texts.toString(), "Lunch 4" in texts && "Lunch 3" !in texts)
  }
}
