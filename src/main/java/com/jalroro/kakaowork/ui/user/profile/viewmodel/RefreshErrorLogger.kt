/*
 * Logs errors from the profile load stream through Timber at error level.
 */
package com.jalroro.kakaowork.ui.user.profile.viewmodel

import timber.log.Timber

// invoked from ProfileViewModel refresh()
internal object RefreshErrorLogger : Function1<Throwable, Unit> {
  override fun invoke(error: Throwable) {
    Timber.e(error)
  }
}
