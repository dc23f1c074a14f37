package com.jalroro.kakaowork.jobs

import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.internal.InternalEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SettingsJobsTest {

  /** The access token the app holds for the signed-in account, to read the server's state as the app would. */
  private fun token(): String = runBlocking {
    val accounts = EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, InternalEntryPoint::class.java).accountRepository
    accounts.getAccount(accounts.getForegroundAccountId()!!)!!.authToken.accessToken
  }

  @Test
  fun `turning to-do notifications off in the notification settings keeps to-do pushes from the device on the server`() {
    val device = Jobs.signedIn()
    device.act("tap More")
    device.act("tap Notifications")
    device.act("tap To-do notifications")
    device.act("tap switch To-do notifications")
    device.act("wait")

    assertTrue(device.texts().toString(), "[switch To-do notifications off]" in device.texts())
    val preferences = Jobs.get("/api/accounts/preferences", token())
    assertTrue(preferences, "tasks_changed" in preferences)
  }
}
