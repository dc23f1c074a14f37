package com.jalroro.kakaowork.jobs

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
class StartJobsTest {

  @Test
  fun `a member finds the workspace by e-mail code and signs in on its page to the main screen`() {
    val device = Jobs.signedIn()

    assertEquals(MainActivity::class.java, device.activity?.javaClass)
    assertTrue(device.texts().toString(), "Example Works" in device.texts())
  }
}
