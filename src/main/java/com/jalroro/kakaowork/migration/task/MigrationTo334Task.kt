/*
 * Renames per-account flag keys of two popups, collapsing a double-hash separator into one while
 * keeping each Boolean value; each matched entry uses its own editor and apply.
 */
package com.jalroro.kakaowork.migration.task

import android.content.Context
import android.content.SharedPreferences

import com.jalroro.kakaowork.initializer.InitializerEntryPoint
import com.jalroro.kakaowork.migration.MigrationTask

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

class MigrationTo334Task : MigrationTask() {
    override fun versionCode() = 334

    @Inject
    internal lateinit var prefPrefPrivateZoneAccount: SharedPreferences

    override fun migrate(appContext: Context) {
        EntryPointAccessors.fromApplication(appContext, InitializerEntryPoint::class.java)
            .inject(this)

        prefPrefPrivateZoneAccount.all.forEach {
            runCatching {
                if (it.key.contains("show_walk_through_media_picker_alert#") || it.key.contains("show_kakao_link_popup#")) {
                    with(prefPrefPrivateZoneAccount.edit()) {
                        // Example: "show_kakao_link_popup#a##b" becomes
                        // "show_kakao_link_popup#a#b". A key without "##" throws here, so already
                        // migrated keys are skipped by runCatching.
                        val key = "${it.key.split("##")[0]}#${it.key.split("##")[1]}"
                        // A non-Boolean value throws here, leaving the old key in place.
                        putBoolean(key, it.value as Boolean)
                        remove(it.key)
                        apply()
                    }
                }
            }
        }
    }
}
