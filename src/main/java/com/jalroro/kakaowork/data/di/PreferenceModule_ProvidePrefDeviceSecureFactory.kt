package com.jalroro.kakaowork.data.di

import android.content.Context
import android.content.SharedPreferences

/**
 * The secure twin of the device preferences: a file of its own, private to the app.
 */
object PreferenceModule_ProvidePrefDeviceSecureFactory {
  @JvmStatic
  fun providePrefDeviceSecure(instance: PreferenceModule, context: Context): SharedPreferences =
      context.getSharedPreferences("com.jalroro.kakaowork.device.secure", Context.MODE_PRIVATE)
}
