package com.jalroro.kakaowork.internal

import android.content.Context
import android.content.Intent
import com.jalroro.kakaowork.domain.repository.AccountRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the launcher icon's badge at the sum of every signed-in account's badge count.
 */
@Singleton
class BadgeManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accountRepository: AccountRepository,
) {
    /**
     * Collects for as long as the calling scope lives; each change of the total is sent once.
     */
    suspend fun bindBadge() {
        accountRepository.observeAccountBadges()
            .map { badges -> badges.sumOf { it.messageBadge }.coerceAtLeast(0) }
            .distinctUntilChanged()
            .collect { count -> context.sendBroadcast(badgeIntent(context, count)) }
    }

    companion object {
        const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"

        /**
         * The badge broadcast launchers listen for: the count and the app's launcher activity.
         */
        fun badgeIntent(context: Context, count: Int): Intent {
            val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            return Intent(ACTION_BADGE_COUNT_UPDATE)
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", context.packageName)
                .putExtra("badge_count_class_name", launcher?.className)
        }
    }
}
