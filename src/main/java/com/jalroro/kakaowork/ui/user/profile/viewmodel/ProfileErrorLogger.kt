/*
 * Logs errors from the favorite-state stream through Timber at error level.
 */
package com.jalroro.kakaowork.ui.user.profile.viewmodel

import timber.log.Timber

// invoked from ProfileViewModel init
internal object ProfileErrorLogger : Function1<Throwable, Unit> {
  override fun invoke(error: Throwable) {
    Timber.e(error)
  }
}
