/*
 * Tags Firebase Crashlytics reports at startup, after migration. It sets the device UUID from the
 * injected AppInfoProvider as the user id and adds a fixed "zone" custom key.
 */
package com.jalroro.kakaowork.initializer

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.hilt.android.EntryPointAccessors

class CrashlyticsInitializer : Initializer<Unit> {
    lateinit var appInfoProvider: AppInfoProvider
    lateinit var accountRepository: AccountRepository

    override fun create(context: Context) {
        val provider = EntryPointAccessors.fromApplication(context, InitializerEntryPoint::class.java)
        provider.inject(this)

        val crashlytics = FirebaseCrashlytics.getInstance()
        // The user id comes from the device, not from an account, so reports are keyed by device.
        crashlytics.setUserId(appInfoProvider.deviceUUID())

        crashlytics.setCustomKey("zone", "default")
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(MigrationInitializer::class.java)
    }
}
