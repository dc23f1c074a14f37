/*
 * Drives a connection banner from two inputs: whether the device is online, and the realtime
 * socket status of the current foreground account. statusFlow merges them into one Boolean. bindUi
 * collects that value while the owner is resumed and switches between an offline view and an
 * online view with fades. When a duplicated connection is detected, a non-cancellable dialog also
 * appears, and its button closes the activity.
 */
package com.jalroro.kakaowork.extension

import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.internal.NetworkStatus
import com.jalroro.kakaowork.data.source.remote.realtime.SocketStatus
import com.jalroro.kakaowork.databinding.NetworkErrorViewBinding
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.BaseActivity
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class NetworkErrorManager(
    context: Activity,
    private val rtConnector: RTConnector,
    private val accountRepository: AccountRepository
) {
    /**
     * Null when the given context is not a BaseActivity; in that case the duplicated-connection
     * dialog is never shown.
     */
    private val activity: AppCompatActivity? = (context as? BaseActivity)

    // true while the device is online and the foreground account's socket is usable
    private val statusFlow: Flow<Boolean> = combine(
        NetworkStatus.connectState.debounce(1500.milliseconds).distinctUntilChanged(),
        accountRepository.observeForegroundAccountId()
            .filterNotNull()
            .flatMapLatest { accountId ->
                rtConnector.socketStatus(accountId)
            }) { connectState, socketStatus ->
        if (connectState) {
            // The online flag has passed a 1500 ms debounce, so a connect change arrives here only
            // after it has held that long. The socket status tracks the latest non-null foreground
            // account, and switching accounts drops the old account's status stream.
            when (socketStatus) {
                is SocketStatus.RetryStatus -> {
                    // A pending retry still counts as connected if it is due within 7 seconds:
                    // retryAfterSeconds 5 gives true and 10 gives false, so a short retry leaves
                    // the online view in place.
                    socketStatus.retryAfterSeconds <= 7
                }

                SocketStatus.DuplicatedConnectionDetected -> {
                    // runCatching absorbs any failure while building or showing the dialog, and
                    // the branch still yields false either way.
                    activity?.runCatching {
                        MaterialAlertDialogBuilder(this).apply {
                            setMessage("네트워크 환경이 불안정합니다. 재시작 합니다.")
                            setCancelable(false)
                            // this@runCatching is the activity, so confirming finishes the whole
                            // screen, not just the dialog.
                            setOkButton(R.string.btn_confirm) { this@runCatching.finish() }
                        }.show()
                    }
                    false
                }

                SocketStatus.Ready -> true
            }
        } else {
            // Offline gives false whatever the socket status is.
            false
        }
    }

    fun bindUi(lifecycleOwner: LifecycleOwner, binding: NetworkErrorViewBinding) {
        lifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause, so the views change only
            // while the screen is resumed, and the current state is re-read on return.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                statusFlow.collect { connected ->
                    val viewOff = binding.viewNetworkOff
                    val viewOn = binding.viewNetworkOn

                    // Each branch fires only when the offline view's visibility actually has to
                    // change; a repeated true while the offline view is already GONE does nothing.
                    // An offline view left INVISIBLE matches neither branch.
                    if (connected && viewOff.visibility == View.VISIBLE) {
                        viewOff.isVisible = false
                        viewOn.isVisible = true

                        viewOn.clearAnimation()

                        // Fades the online view out from 0.9 to 0 over 1000 ms. It stays VISIBLE
                        // at alpha 0 afterwards, and the offline branch hides it with GONE.
                        ObjectAnimator.ofFloat(
                            viewOn,
                            "alpha",
                            0.9F,
                            0.0F
                        ).apply {
                            duration = 1000
                            interpolator = AccelerateInterpolator()
                            start()
                        }
                    } else if (!connected && viewOff.visibility == View.GONE) {
                        viewOff.isVisible = true
                        viewOn.isVisible = false

                        viewOff.clearAnimation()

                        // Fades the offline view in from 0 to 0.9 over 500 ms.
                        ObjectAnimator.ofFloat(
                            viewOff,
                            "alpha",
                            0.0F,
                            0.9F
                        ).apply {
                            duration = 500
                            interpolator = AccelerateDecelerateInterpolator()
                            start()
                        }
                    }
                }
            }
        }
    }
}
