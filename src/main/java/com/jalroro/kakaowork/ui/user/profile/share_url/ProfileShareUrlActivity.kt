/*
 * Hosts the profile share-link screen. View-model state drives the composable, and user events
 * come back through one remembered handler that finishes, logs, copies, shares or hands work to
 * the view model. A single CountDownTimer field is shared by composition and the lifecycle
 * callbacks, and it reports the time left to the view model each second. The timer is cancelled
 * and cleared on pause, on destroy or when the link is deleted, and the link is requested again on
 * every resume.
 */
package com.jalroro.kakaowork.ui.user.profile.share_url

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.security.Gatekeeper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProfileShareUrlActivity : Hilt_ProfileShareUrlActivity() {

    val viewModel: ProfileShareUrlViewModel by viewModels()

    @Inject
    lateinit var gatekeeper: Gatekeeper
    /**
     * Holds at most one timer at a time. Null means there is none, which lets the countdown
     * callback build a fresh one.
     */
    var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val profileShareUrlState by viewModel.state.collectAsStateWithLifecycle()

            // Checked on every recomposition. Once the state reports a deleted link, any pending
            // countdown stops, so its onFinish can no longer raise the invalid-link dialog.
            if (profileShareUrlState.isDeletedLink) {
                countDownTimer?.cancel()
                countDownTimer = null
            }

            KwTheme {
                // The dialog flags are remembered so they survive recomposition, and the screen
                // gets the state objects themselves so it can both read and reset them.
                val showDeleteDialog = remember { mutableStateOf(false) }
                val showInvalidDialog = remember { mutableStateOf(false) }
                ProfileShareUrlScreen(
                    event = remember {
                        {
                            // Because remember builds this handler once, it keeps pointing at the
                            // same dialog flags across recompositions.
                            when (it) {
                                is ProfileShareUrlEvent.BackPressed,
                                is ProfileShareUrlEvent.InvalidLink -> finish()
                                is ProfileShareUrlEvent.Delete -> {
                                    Analytics.event("나의 프로필 링크 화면", "내 프로필 링크_삭제", null)
                                    showDeleteDialog.value = true
                                }
                                is ProfileShareUrlEvent.QrDownload -> {
                                    viewModel.download(it.url)
                                }
                                is ProfileShareUrlEvent.CreateShareUrl -> {
                                    viewModel.createSharedProfileLink()
                                }
                                is ProfileShareUrlEvent.Copy -> {
                                    Analytics.event("나의 프로필 링크 화면", "내 프로필 링크_복사", null)
                                    val text = it.text
                                    val myClipboard =
                                        ContextCompat.getSystemService(this, ClipboardManager::class.java)
                                    // The clip carries just the link text, with an empty label.
                                    val myClip = ClipData.newPlainText("", text)
                                    // If getSystemService returns null, nothing is copied, yet the
                                    // toast below still shows.
                                    myClipboard?.setPrimaryClip(myClip)
                                    Toast.makeText(
                                        this,
                                        R.string.profile_share_link_copy_msg,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                is ProfileShareUrlEvent.ShareLink -> {
                                    Analytics.event("나의 프로필 링크 화면", "내 프로필 링크_프로필 링크 공유하기", null)
                                    // Called before the chooser opens, since sharing takes the
                                    // user out of this activity.
                                    gatekeeper.leaveUnlocked()
                                    val text = it.text
                                    val intent = Intent().apply {
                                        action = Intent.ACTION_SEND
                                        putExtra(Intent.EXTRA_TEXT, text)
                                        type = "text/plain"
                                    }
                                    // A null title leaves the chooser heading to the system.
                                    startActivity(Intent.createChooser(intent, null))
                                }
                            }
                        }
                    },
                    state = profileShareUrlState,
                    countDownTimer = remember {
                        { millis ->
                            if (countDownTimer == null) {
                                // Ticks every 1000 ms over the given millis. For example, 60000
                                // gives about sixty onTick calls, each passing the time left to
                                // the view model.
                                countDownTimer = object : CountDownTimer(millis, 1000) {
                                    override fun onTick(millisUntilFinished: Long) {
                                        viewModel.updateCountDownTime(millisUntilFinished)
                                    }

                                    // When time runs out, the shown time is set to zero and the
                                    // invalid-link dialog opens.
                                    override fun onFinish() {
                                        viewModel.updateCountDownTime(0L)
                                        showInvalidDialog.value = true
                                    }
                                }
                            }
                            // Runs on each call, whether the timer was just built or already
                            // existed.
                            countDownTimer?.start()
                        }
                    },
                    openDeleteDialog = showDeleteDialog,
                    openInvalidDialog = showInvalidDialog,
                    viewModel = viewModel
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Cancelling and clearing here stops ticks from reaching the view model while paused, and it
     * lets the next countdown request create a new timer.
     */
    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Also runs right after onCreate, so the link is requested on first display and again after
     * every return from pause.
     */
    override fun onResume() {
        super.onResume()
        viewModel.createSharedProfileLink()
    }
}
