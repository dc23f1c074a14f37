/*
 * Supplies the private-zone account SharedPreferences: get resolves a Context and opens a separate
 * named file in MODE_PRIVATE, which keeps its keys apart from the account and device files.
 */
package com.jalroro.kakaowork.data.di

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Provider

public class PreferenceModule_ProvidePrefPrivateZoneAccountFactory(
  private val module: PreferenceModule,
  private val contextProvider: Provider<Context>,
) : Provider<SharedPreferences> {
  public override fun `get`(): SharedPreferences = providePrefPrivateZoneAccount(module,
      contextProvider.get())

  public companion object {
    @JvmStatic
    public fun providePrefPrivateZoneAccount(instance: PreferenceModule, context: Context):
        SharedPreferences =
        context.getSharedPreferences("com.jalroro.kakaowork.zoneaccount",
            Context.MODE_PRIVATE)
  }
}
