package com.jalroro.kakaowork.data.di

import android.content.Context
import android.content.SharedPreferences

/**
 * The secure twin of the zoneaccount preferences: a file of its own, private to the app.
 */
object PreferenceModule_ProvidePrefPrivateZoneAccountSecureFactory {
  @JvmStatic
  fun providePrefPrivateZoneAccountSecure(instance: PreferenceModule, context: Context): SharedPreferences =
      context.getSharedPreferences("com.jalroro.kakaowork.zoneaccount.secure", Context.MODE_PRIVATE)
}
