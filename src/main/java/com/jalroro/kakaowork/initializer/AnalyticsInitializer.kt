/*
 * Sets up the Tiara analytics tracker at app startup through AndroidX Startup, after the migration
 * initializer has run. Hilt fills the account repository first. The tracker is then initialized
 * and an instance is stored in Analytics. Two coroutines on a shared IO scope fill in its settings
 * in the background: one mirrors the foreground account into the user ids for as long as the flow
 * emits, and the other sets the advertising id once.
 */
package com.jalroro.kakaowork.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.kakao.tiara.TiaraConfiguration
import com.kakao.tiara.TiaraSettings
import com.kakao.tiara.TiaraTracker
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class AnalyticsInitializer : Initializer<Unit> {
    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the other. Nothing
     * here cancels the scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    lateinit var accountRepository: AccountRepository

    override fun create(context: Context) {
        val provider = EntryPointAccessors.fromApplication(context, InitializerEntryPoint::class.java)
        // Fills the lateinit field, which has to happen before the collector below reads
        // accountRepository.
        provider.inject(this)

        val application = context.applicationContext as Application

        TiaraTracker.initialize(
            application,
            TiaraConfiguration.Builder()
                .serverUrl("https://analytics.example/collect/v1/APP_ID_PLACEHOLDER/real")
                .build(),
        )
        // Both background coroutines write to this instance's settings, so it is assigned before
        // either is launched.
        Analytics.tiaraTracker = TiaraTracker.newInstance(
            application.packageName,
            TiaraSettings.Builder()
                .enableAppLog()
                .deployment("production")
                .build(),
        )

        scope.launch(ignoreExceptionHandler) {
            // Each emission overwrites both ids. A null account clears them; otherwise the space
            // id goes into melonId and the user id into appUserId. collect() suspends for as long
            // as the flow keeps emitting.
            accountRepository.observeForegroundAccount().onEach { accountEntity ->
                if (accountEntity == null) {
                    Analytics.tiaraTracker.settings.appUserId = null
                    Analytics.tiaraTracker.settings.melonId = null
                } else {
                    val melonId = accountEntity.space.id.toString()
                    val appUserId = accountEntity.user.id.toString()

                    Analytics.tiaraTracker.settings.apply {
                        this.appUserId = appUserId
                        this.melonId = melonId
                    }
                }
            }.collect()
        }

        scope.launch {
            // getAdvertisingIdInfo blocks and can throw, so it runs on the IO scope inside
            // runCatching. On failure the ad id is cleared, with limit tracking off.
            kotlin.runCatching {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            }.onSuccess { info ->
                Analytics.tiaraTracker.settings.setAdid(info.id, info.isLimitAdTrackingEnabled)
            }.onFailure {
                Timber.e(it)
                Analytics.tiaraTracker.settings.setAdid(null, false)
            }
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // Makes AndroidX Startup run MigrationInitializer before this initializer.
        return mutableListOf(MigrationInitializer::class.java)
    }
}
