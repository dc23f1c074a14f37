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
}
