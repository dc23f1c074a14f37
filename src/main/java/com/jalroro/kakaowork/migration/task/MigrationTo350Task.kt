/*
 * Shortens preference keys that embed a ZoneAccountId fragment in two injected preference files.
 * migrate(Context) injects both through Hilt and passes each to the static migrate. That method
 * snapshots all entries, stages a put under the new key and a removal of the old key on one
 * editor, and applies once.
 */
package com.jalroro.kakaowork.migration.task

import android.content.Context
import android.content.SharedPreferences

import com.jalroro.kakaowork.initializer.InitializerEntryPoint
import com.jalroro.kakaowork.migration.MigrationTask

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

import timber.log.Timber

class MigrationTo350Task : MigrationTask() {

    override fun versionCode() = 350

    @Inject
    internal lateinit var prefPrefPrivateZoneAccount: SharedPreferences

    @Inject
    internal lateinit var prefPrefPrivateZoneAccountSecure: SharedPreferences

    override fun migrate(appContext: Context) {
        EntryPointAccessors.fromApplication(appContext, InitializerEntryPoint::class.java)
            .inject(this)

        migrate(prefPrefPrivateZoneAccount)
        migrate(prefPrefPrivateZoneAccountSecure)
    }

    companion object {
        @JvmStatic
        fun migrate(prefs: SharedPreferences) {
            val allPrefs = prefs.all
            val editor = prefs.edit()
            allPrefs.forEach {
                runCatching {
                    if (it.key.contains("ZoneAccountId")) {
                        // Example: "p#ZoneAccountId(x, 7)" gives "p" before the fragment, and "7"
                        // as the trimmed second piece of a split on commas and closing parens, so
                        // the new key is "p#7". A key without either delimiter throws and is only
                        // logged.
                        val key = "${it.key.split("#ZoneAccountId")[0]}#${
                            it.key.split(",", ")")[1].trim()
                        }"
                        when (it.value) {
                            is Boolean -> editor.putBoolean(key, it.value as Boolean)
                            is String -> editor.putString(key, it.value as String)
                            is Long -> editor.putLong(key, it.value as Long)
                            is Int -> editor.putInt(key, it.value as Int)
                        }
                        editor.remove(it.key)
                    }
                }.onFailure { e ->
                    Timber.w(e, "migrate fail : ${it.key}")
                }
            }
            editor.apply()
        }
    }
}
