/*
 * Watches every activity's lifecycle and decides when the lock screen is shown. Construction
 * starts coroutines that turn changes in the foreground account, the space's app property and
 * foreground status into State transitions for ActionDispatcher. Other coroutines reset flags on
 * the main thread, run the IP check and space sync, and refresh device info. The lifecycle
 * callbacks share topActivity, isLocked and pendingLockIntent: resume records the top activity and
 * retries a lock intent left by an unfinished lock screen, and pause applies FLAG_SECURE while
 * locked.
 */
package com.jalroro.kakaowork.security

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.WindowManager
import com.jalroro.kakaowork.common.util.weakOf
import com.jalroro.kakaowork.data.BackgroundDetector
import com.jalroro.kakaowork.data.internal.NetworkStatus
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.AppInfoRepository
import com.jalroro.kakaowork.domain.repository.ManageDeviceRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.account.IsCompletelyLoggedInUseCase
import com.jalroro.kakaowork.ui.lock.LockActivity
import com.jalroro.kakaowork.ui.lock.LockViewModel
import dagger.Lazy
import io.teltevio.videoroomkit.ui.ConferenceActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold

class Gatekeeper(
    val accountRepository: AccountRepository,
    val accountSettingRepository: AccountSettingRepository,
    val lazyAppInfoRepository: Lazy<AppInfoRepository>,
    val spaceRepository: SpaceRepository,
    val manageDeviceRepository: ManageDeviceRepository,
    val isCompletelyLogin: IsCompletelyLoggedInUseCase,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Set on each resume and cleared on destroy; checkAndStartActivity launches intents from it.
     */
    internal var topActivity: Activity? by weakOf(null)
    /**
     * Holds the intent of a lock screen that was paused before it succeeded, so the next resume
     * can show it again.
     */
    private var pendingLockIntent: Intent? = null
    internal var isLocked = false
    /**
     * Returns false by default; leaveUnlocked replaces it with a deadline check.
     */
    internal var waived: () -> Boolean = { false }

    /** The cookie the in-app web views send with each page load; null while none is saved. */
    var savedToken: String? = null

    /**
     * What decides the lock: the foreground account, its pass code, the space's auto-lock policy
     * and whether the app is in the foreground.
     */
    data class State(
        val accountId: AccountId,
        val passCode: String,
        val autoLock: Boolean,
        val foreground: Boolean,
    ) {
        /**
         * Serves as both halves of the fold's seed pair.
         */
        constructor() : this(AccountId.EMPTY, "", false, false)
    }

    init {
        // SupervisorJob keeps a failure in one launched coroutine from cancelling the others; all
        // of them run on IO except the flag reset.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val foregroundAccountId = AccountIdFlow(accountRepository.observeForegroundAccount())
        // First touched here, on the main thread: BackgroundDetector registers with the process
        // lifecycle when it is created, which only the main thread may do.
        val onForeground = BackgroundDetector.onForeground

        scope.launch {
            // A 100 ms debounce folds bursts of account, policy and foreground changes into
            // one value. The fold pairs previous and current state, so only real transitions
            // reach the dispatcher.
            combine(
                foregroundAccountId,
                spaceRepository.observeCurrentAppProperty(),
                onForeground,
                StateCombiner(this@Gatekeeper)::combine
            ).debounce(100).distinctUntilChanged().runningFold(
                State() to State(),
                PairSwapper()::swap
            ).filter { (previous, current) ->
                previous != current
            }.onEach {
                ActionDispatcher(this@Gatekeeper).dispatch(it)
            }.collect()
        }

        // Runs on every emission of onForeground, not only when the app enters the foreground.
        scope.launch(Dispatchers.Main) {
            onForeground.onEach {
                GatekeeperFlagReset(this@Gatekeeper).run()
            }.collect()
        }

        // In the foreground and online, the account's IP is checked and then its space property
        // synced.
        scope.launch {
            // The account triple passes through the second flag filter, then the third, before IP
            // validation; each validation result's isSuccess drives one space sync.
            GatekeeperValidateIpFlow(
                GatekeeperThirdFlagFilter(GatekeeperSecondFlagFilter(combine(
                    foregroundAccountId,
                    onForeground,
                    NetworkStatus.connected,
                    GatekeeperAccountTriple()::combine
                ))), scope, this@Gatekeeper
            ).collect { GatekeeperSpaceSync(this@Gatekeeper, scope).run(it.isSuccess) }
        }

        // The device info of the foreground account is refreshed on entering the foreground and
        // every ten minutes while online.
        scope.launch {
            // flatMapLatest cancels the previous account's device observation when the foreground
            // account changes.
            foregroundAccountId.flatMapLatest { accountId ->
                flow { observeDeviceUpdates(accountId, this@Gatekeeper, GatekeeperObserveForeground(BackgroundDetector)) }
            }.collect { refreshDeviceInfo(it) }
        }
    }

    // Conference screens are never covered by the lock screen.
    internal fun requestAuthenticate(activity: Activity) {
        // The match is by exact class name, so a subclass of ConferenceActivity would still be
        // locked.
        if (activity.javaClass.name != ConferenceActivity::class.java.name) {
            // Set before launching, so the next pause adds FLAG_SECURE even when no top activity
            // could start the lock screen.
            isLocked = true
            checkAndStartActivity(
                LockActivity.getIntent(activity, LockViewModel.Purpose.AUTHENTICATE, false)
            )
        }
    }

    /**
     * Returns true whenever a top activity exists, even if the intent was skipped as a duplicate;
     * returns false when there is none, so callers can keep the intent for later.
     */
    fun checkAndStartActivity(intent: Intent): Boolean {
        // A leakcanary activity on top is never used to launch an intent.
        if (topActivity?.javaClass?.name?.startsWith("leakcanary.") == true) return false

        return topActivity?.let {
            // filterEquals ignores extras, so a lock screen already on top is not stacked again.
            if (!it.intent.filterEquals(intent)) {
                it.startActivity(intent)
            }
            true
        } ?: false
    }

    fun leaveUnlocked(durationMillis: Long = TimeUnit.MINUTES.toMillis(1L)) {
        waived =
            SystemClock.elapsedRealtime().let {
                val waivedUntil = it + durationMillis
                return@let {
                    SystemClock.elapsedRealtime() < waivedUntil
                }
            }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        topActivity = activity
        // The resumed screen stays capturable; only a pause while locked hides it from screenshots
        // and the recents preview.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        pendingLockIntent?.let {
            // The pending intent is dropped when there is no current account or once a top
            // activity took it; otherwise it waits for the next resume.
            if (accountRepository.getCurrentAccount()
                    .isEmpty() || checkAndStartActivity(it)
            ) {
                pendingLockIntent = null
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (isLocked) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // Only a lock screen whose intent has neither "succeeded" nor "cancellable" set true is
        // remembered.
        if (activity is LockActivity && !activity.intent.getBooleanExtra(
                "succeeded",
                false
            )
            && !activity.intent.getBooleanExtra("cancellable", false)
        ) {
            pendingLockIntent = activity.intent
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears the reference only when it still points to the destroyed activity, so destroying
        // an older activity keeps the current top.
        if (topActivity == activity) topActivity = null
    }
}
