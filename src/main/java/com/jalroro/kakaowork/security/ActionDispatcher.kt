/*
 * Reacts to each (previous, current) state pair by updating the gatekeeper's lock flag. When the
 * app is in the foreground with an account, it then picks an access-control step. A pending waiver
 * uses up one dispatch instead of running that step. Otherwise the step runs on the UI thread of
 * the gatekeeper's top activity.
 */
package com.jalroro.kakaowork.security

import android.app.Activity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.ui.lock.LockActivity
import com.jalroro.kakaowork.ui.lock.LockViewModel

internal class ActionDispatcher(
    private val gatekeeper: Gatekeeper
) {

    fun dispatch(state: Pair<Gatekeeper.State, Gatekeeper.State>) {
        val (oldState, newState) = state
        // The flag is set only in the background with auto-lock on or a passcode set. In the
        // foreground it is cleared here, and only a SETUP step below sets it again.
        val isSettingState = when {
            newState.foreground -> false
            else -> newState.autoLock || newState.passCode.isNotBlank()
        }

        gatekeeper.isLocked = isSettingState

        if (!newState.foreground || newState.accountId == AccountId.EMPTY) {
            return
        }

        val passCode = newState.passCode

        // Choose what to show from the previous and the current foreground state
        val accessControlAction: (Activity) -> Unit = when {
            // Coming back from the background with a passcode set asks for authentication.
            !oldState.foreground
                    && passCode.isNotBlank() -> { activity ->
                gatekeeper.requestAuthenticate(activity)
            }
            // Coming back with auto-lock on but no passcode opens the lock screen in SETUP mode.
            !oldState.foreground
                    && newState.autoLock
                    && passCode.isBlank() -> { activity: Activity ->
                with(gatekeeper) {
                    isLocked = true
                    checkAndStartActivity(
                        LockActivity.getIntent(
                            activity,
                            LockViewModel.Purpose.SETUP,
                            false
                        )
                    )
                }
            }

            // Switching accounts while in the foreground asks for authentication again if the new
            // state has a passcode.
            oldState.foreground
                    && oldState.accountId != newState.accountId
                    && passCode.isNotBlank() -> { activity ->
                (gatekeeper).requestAuthenticate(activity)
            }
            // This branch matches every such pair, not only a change, so repeated emissions each
            // start SETUP.
            oldState.foreground
                    && oldState.accountId == newState.accountId
                    && passCode.isBlank()
                    && newState.autoLock -> { activity ->
                with(gatekeeper) {
                    isLocked = true
                    checkAndStartActivity(
                        LockActivity.getIntent(
                            activity,
                            LockViewModel.Purpose.SETUP,
                            false
                        )
                    )
                }
            }
            else -> return
        }

        // A waiver skips exactly one step and then resets itself to false.
        if (gatekeeper.waived()) {
            gatekeeper.waived = { false }
        }
        else {
            // With no top activity, the chosen step is dropped.
            gatekeeper.topActivity?.run {
                runOnUiThread {
                    accessControlAction(this)
                }
            }
        }
    }
}
