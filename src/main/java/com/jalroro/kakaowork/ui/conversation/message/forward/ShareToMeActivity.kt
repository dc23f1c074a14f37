/*
 * Receives a share intent, hands it to ShareViewModel, and reacts to the events the view model
 * emits. onCreate may unlock the Gatekeeper when the intent marks a meeting-message share, then
 * starts the share action, then collects shareEvent while the activity is at least CREATED. Most
 * error events show a toast and close the screen. Ready and an accepted big-data prompt both call
 * sendMessage(true), and Share ends the activity. An authorization failure opens SplashActivity
 * before finishing.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import android.content.Intent
import android.icu.text.NumberFormat
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.showBigDataUsageAlert
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

@AndroidEntryPoint
class ShareToMeActivity : Hilt_ShareToMeActivity() {

    /**
     * Scoped to this activity through viewModels(), so the same instance and its share state
     * survive configuration changes.
     */
    private val viewModel: ShareViewModel by viewModels()

    @Inject
    lateinit var gatekeeper: Gatekeeper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before gatekeeper is touched, because Hilt injects the lateinit field inside
        // the generated base class's onCreate.
        super.onCreate(savedInstanceState)

        // A missing extra reads as false, so the Gatekeeper is left as it is unless the sender
        // explicitly sets this flag to true.
        intent.getBooleanExtra("com.jalroro.kakaowork.EXTRA_IS_SHARE_MEETING_MESSAGE", false).let {
            if (it) {
                gatekeeper.leaveUnlocked()
            }
        }

        viewModel.startShareAction(intent)

        lifecycleScope.launch {
            // With CREATED, collection stays active from here until the activity is destroyed,
            // including while it is stopped in the background.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // collectLatest cancels a handler that is still suspended when a newer event
                // arrives.
                viewModel.shareEvent.collectLatest { event ->
                    when (event) {
                        ShareEvent.Error.Common -> {
                            showToast(R.string.error_common)
                            finish()
                        }

                        is ShareEvent.Error.PreventUpload -> {
                            showToast(R.string.app_security_policy_file_upload)
                            finish()
                        }

                        is ShareEvent.Error.OverUploadSize -> {
                            // The event's maxSize is substituted into the formatted toast text.
                            showToast(
                                applicationContext.getString(
                                    R.string.toast_msg_max_upload_size,
                                    event.maxSize
                                )
                            )
                            finish()
                        }

                        is ShareEvent.Error.OverMessageLength -> {
                            showToast(
                                getString(
                                    R.string.alert_msg_overload_message,
                                    NumberFormat.getNumberInstance(Locale.US).format(event.maxLength)
                                )
                            )
                            finish()
                        }

                        ShareEvent.Error.OverShareLimit -> {
                            // The limit shown is the literal 30, not a value carried by the event.
                            showToast(
                                getString(
                                    R.string.toast_msg_share_limit,
                                    30
                                )
                            )
                            finish()
                        }

                        ShareEvent.Error.DeniedExtension -> {
                            showToast(R.string.toast_msg_cannot_attach_file)
                            finish()
                        }

                        // Unlike DeniedExtension, this case does not finish, so the activity stays
                        // open.
                        ShareEvent.Error.DeniedExtensions -> {
                            showToast(R.string.toast_msg_cannot_attach_files)
                        }

                        ShareEvent.Error.UnSupportedVersion -> {
                            // intentionally empty.
                        }

                        ShareEvent.Error.DeniedFile -> {
                            showToast(R.string.toast_msg_can_upload_false)
                            finish()
                        }

                        is ShareEvent.Error.SecretConversationDisable -> {
                            // intentionally empty.
                        }

                        is ShareEvent.Error.MessageForwardFail -> {
                            showToast(
                                getString(R.string.alert_message_forward_fail, event.conversationName)
                            )
                            finish()
                        }

                        is ShareEvent.NeedBigDataUseCheck -> {
                            // The callback runs only if the user accepts the alert. It sends in a
                            // fresh lifecycleScope coroutine, which a later event cannot cancel
                            // through collectLatest.
                            showBigDataUsageAlert {
                                lifecycleScope.launch {
                                    viewModel.sendMessage(true)
                                }
                            }
                        }
                        is ShareEvent.Ready -> {
                            // Passes true, the same argument as the accepted big-data path.
                            viewModel.sendMessage(true)
                        }

                        is ShareEvent.Share -> {
                            // Ends the activity without a toast.
                            finish()
                        }

                        is ShareEvent.Success -> {
                            // Shows the message but does not finish. Closing is left to another
                            // event such as Share.
                            showToast(event.message)
                        }

                        ShareEvent.Error.AuthorizeFail -> {
                            // Opens the splash screen with a plain explicit intent that has no
                            // extras or flags, then closes this screen.
                            startActivity(
                                Intent(
                                    this@ShareToMeActivity,
                                    SplashActivity::class.java
                                )
                            )
                            finish()
                        }
                    }
                }
            }
        }
    }
}
