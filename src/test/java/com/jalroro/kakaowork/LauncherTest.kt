/*
 * Brings the app up with an empty server and checks that it settles on StartActivity with the
 * sign-in title among its screen texts.
 */
package com.jalroro.kakaowork

import com.jalroro.kakaowork.ui.start.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class LauncherTest {

  @Test
  fun `a user not signed in is led from the launcher to the sign-in step`() {
    val device = Device.bringUp(server = "")

    assertEquals(StartActivity::class.java, device.activity?.javaClass)
    val title = device.activity!!.getString(R.string.login_title)
    // The assertion message lists the screen's texts, so a failure shows what was shown instead.
    assertTrue(device.texts().toString(), title in device.texts())
  }
}
