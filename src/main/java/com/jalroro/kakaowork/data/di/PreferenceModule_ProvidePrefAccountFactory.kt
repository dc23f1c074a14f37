/*
 * Supplies the account SharedPreferences: get takes a Context from contextProvider and opens the
 * named preference file in MODE_PRIVATE, so only this app's uid can read it.
 */
package com.jalroro.kakaowork.data.di

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Provider

public class PreferenceModule_ProvidePrefAccountFactory(
  private val module: PreferenceModule,
  private val contextProvider: Provider<Context>,
) : Provider<SharedPreferences> {
  public override fun `get`(): SharedPreferences = providePrefAccount(module, contextProvider.get())

  public companion object {
    @JvmStatic
    public fun providePrefAccount(instance: PreferenceModule, context: Context): SharedPreferences =
        context.getSharedPreferences("com.jalroro.kakaowork.account", Context.MODE_PRIVATE)
  }
}
