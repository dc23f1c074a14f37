package com.jalroro.kakaowork.data.di

import android.content.Context
import android.content.SharedPreferences

/**
 * The secure twin of the account preferences: a file of its own, private to the app.
 */
object PreferenceModule_ProvidePrefAccountSecureFactory {
  @JvmStatic
  fun providePrefAccountSecure(instance: PreferenceModule, context: Context): SharedPreferences =
      context.getSharedPreferences("com.jalroro.kakaowork.account.secure", Context.MODE_PRIVATE)
}
