/*
 * Logs failures from removing a favorite through Timber at error level.
 */
package com.jalroro.kakaowork.ui.user.profile.viewmodel

import timber.log.Timber

// invoked from ProfileViewModel removeFavorite()
internal object RemoveFavoriteErrorLogger : Function1<Throwable, Unit> {
  override fun invoke(error: Throwable) {
    Timber.e(error)
  }
}
