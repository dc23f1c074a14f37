/*
 * Supplies the device SharedPreferences from its own named file in MODE_PRIVATE; repeated get
 * calls receive Android's cached instance for that name, so callers share one in-memory copy.
 */
package com.jalroro.kakaowork.data.di

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Provider

public class PreferenceModule_ProvidePrefDeviceFactory(
  private val module: PreferenceModule,
  private val contextProvider: Provider<Context>,
) : Provider<SharedPreferences> {
  public override fun `get`(): SharedPreferences = providePrefDevice(module, contextProvider.get())

  public companion object {
    @JvmStatic
    public fun providePrefDevice(instance: PreferenceModule, context: Context):
        SharedPreferences =
        context.getSharedPreferences("com.jalroro.kakaowork.device", Context.MODE_PRIVATE)
  }
}
