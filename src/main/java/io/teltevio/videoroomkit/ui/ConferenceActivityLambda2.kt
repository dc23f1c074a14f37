/*
 * Packs five no-argument actions into one Function0, chosen by the variant given at construction.
 * Each branch casts captured to the type that variant expects, so a mismatched pair throws
 * ClassCastException on invoke.
 */
package io.teltevio.videoroomkit.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardEvent
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestDeviceRecoveryFragment
import com.jalroro.kakaowork.ui.user.list.FriendListFragment
import io.teltevio.videoroomkit.helper.InternalCoroutineExceptionHandler
import kotlinx.coroutines.plus

// Shared lambda body; variant picks which captured action runs.
@Suppress("UNCHECKED_CAST")
class ConferenceActivityLambda2(private val captured: Any?, private val variant: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any variant outside 0 to 3, including negatives, takes the else branch and refreshes the
        // list adapter.
        return when (variant) {
            // Returns a new scope that joins the activity's lifecycle scope with the shared
            // exception handler, rather than Unit.
            0 -> (captured as ConferenceActivity).lifecycleScope.plus(InternalCoroutineExceptionHandler)
            1 -> {
                (captured as Function1<FixedBoardEvent, Unit>).invoke(FixedBoardEvent.Confirm)
                Unit
            }
            2 -> {
                (captured as MutableState<Boolean>).value = false
                Unit
            }
            3 -> {
                (captured as RequestDeviceRecoveryFragment).showCancelRequestDeviceAuth()
                Unit
            }
            else -> {
                (captured as FriendListFragment).adapter.refresh()
                Unit
            }
        }
    }
}
