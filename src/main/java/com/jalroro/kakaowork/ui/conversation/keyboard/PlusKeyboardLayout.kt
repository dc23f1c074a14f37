/*
 * Shows the conversation's plus menu as a Compose screen inside a FrameLayout and turns each menu
 * action into a media keyboard, file sending, a call, a poll or camera capture. It reads and
 * drives the same MessageListViewModel, SendViewModel and ConversationViewModel that the hosting
 * ConversationActivity holds. Picked files go from the picker result through a size sum and a
 * Wi-Fi check, with an optional alert, to sendViewModel.sendFiles. The lateinit collaborators must
 * be assigned before any menu action or picker result runs. The view must be attached to a window
 * before the Compose content can find a lifecycle owner.
 */
package com.jalroro.kakaowork.ui.conversation.keyboard

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.OpenableColumns
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import kotlinx.coroutines.flow.flowOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.internal.getToolbarTitle
import com.jalroro.kakaowork.internal.showBigDataUsageAlert
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.ui.poll.PollActivity
import com.jalroro.kakaowork.ui.poll.Route
import com.jalroro.kakaowork.ui.voice.RedirectType
import com.jalroro.kakaowork.ui.voice.VoiceChatRedirectDialogActivity
import com.jalroro.kakaowork.ui.voice.VoiceChatService
import com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyActivity
import io.teltevio.videoroomkit.VideoRoomKit

/**
 * Must be built before the activity reaches STARTED, because its fields call
 * registerForActivityResult, which the activity result registry rejects with IllegalStateException
 * after that point.
 */
class PlusKeyboardLayout(context: Activity) : FrameLayout(context) {
    /**
     * The cast throws ClassCastException for any Activity other than ConversationActivity, so this
     * layout only works inside that screen.
     */
    val activity = context as ConversationActivity

    /**
     * Each lazy resolves against the activity's own ViewModelStore and default factory, so with
     * the default key it yields the same instance the activity already uses rather than a
     * view-scoped copy.
     */
    private val messageViewModelLazy = ViewModelLazy(
        MessageListViewModel::class, { activity.viewModelStore }, { activity.defaultViewModelProviderFactory },
        { activity.defaultViewModelCreationExtras }
    )
    private val sendViewModelLazy = ViewModelLazy(
        SendViewModel::class, { activity.viewModelStore }, { activity.defaultViewModelProviderFactory },
        { activity.defaultViewModelCreationExtras }
    )
    private val conversationViewModelLazy = ViewModelLazy(
        ConversationViewModel::class, { activity.viewModelStore }, { activity.defaultViewModelProviderFactory },
        { activity.defaultViewModelCreationExtras }
    )
    private val messageViewModel: MessageListViewModel by messageViewModelLazy
    val sendViewModel: SendViewModel by sendViewModelLazy
    private val conversationViewModel: ConversationViewModel by conversationViewModelLazy

    /**
     * The callback gets every Uri chosen in one picker session; an empty list still reaches
     * sendFiles with no items.
     */
    private val filePickerLauncher =
        activity.registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            // 파일 사이즈 체크를 위해 매 파일을 읽을 때마다 콘텐츠 리졸버 재요청
            val totalSize = uris.fold(0L) { acc, uri ->
                // 파일 사이즈 측정
                val size = activity.contentResolver.query(
                    uri,
                    arrayOf(OpenableColumns.SIZE),
                    null,
                    null,
                    null,
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // A provider may omit the SIZE column, giving index -1, so that case
                        // counts as zero bytes instead of throwing.
                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        if (sizeIndex >= 0) {
                            return@use cursor.getLong(sizeIndex)
                        } else {
                            return@use 0L
                        }
                    } else {
                        return@use 0L
                    }
                } ?: 0L
                acc + size
            }

            // 대용량 데이터 사용이 허용되지 않았고 경고 크기를 넘으면 와이파이 연결 여부 확인
            if (!prefProvider.bigDataEnable.get() && FileUtil.getDataWarningFileSize(totalSize)) {
                val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var useWifi = false
                // A single network with Wi-Fi transport is enough to treat the upload as Wi-Fi and
                // send at once, even if cellular is also up.
                for (network in connManager.allNetworks) {
                    val capabilities = connManager.getNetworkCapabilities(network)
                    if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                        useWifi = true
                        break
                    }
                }
                // 와이파이가 아니면 데이터 사용 경고 후 확인 시 전송
                if (!useWifi) {
                    activity.showBigDataUsageAlert {
                        sendViewModel.sendFiles(
                            uris = uris,
                        )
                    }
                    // Returning here stops the unconditional send below, so without it the files
                    // would be sent once right away and again after confirmation.
                    return@registerForActivityResult
                }
            }

            sendViewModel.sendFiles(
                uris = uris,
            )
        }

    /**
     * Used only below TIRAMISU; the first lambda runs on that launcher's callback and the second
     * supplies the activity for its prompts.
     */
    private val requestReadStoragePermissionLauncher = activity.registerPermissionLauncher(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        R.string.permission_file_and_media,
        {
            gatekeeper.leaveUnlocked()
        },
        { activity },
    )

    /**
     * Only a Conference result starts a room; any other redirect type does nothing.
     */
    private val voiceChatRedirectDialogLauncher =
        activity.registerForActivityResult(VoiceChatRedirectDialogActivity.Contract) { type ->
            when (type) {
                is RedirectType.Conference -> {
                    VideoRoomKit.createVideoRoom(
                        context,
                        sendViewModel.conversation.value!!.id,
                        sendViewModel.conversation.value!!.getToolbarTitle(context),
                    )
                }
                else -> Unit
            }
        }

    /**
     * These lateinit fields are not touched during init, only inside callbacks, so they must be
     * set before the user taps a menu item or a picker returns. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gatekeeper: Gatekeeper

    lateinit var prefProvider: PreferenceProvider

    lateinit var accountRepository: AccountRepository

    lateinit var spaceRepository: SpaceRepository

    lateinit var featureFlagProvider: FeatureFlagProvider

    init {
        // Gives this root the platform content id and makes it fill its parent.
        id = android.R.id.content
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.primary))

        val contentView = ComposeView(context).apply {
            setContent {
                KwTheme {
                    // Starts as null until the flow emits, and null is treated the same as "not
                    // secret".
                    val isSecretConversation by conversationViewModel.isSecretConversation.collectAsStateWithLifecycle(
                        initialValue = null
                    )
                    val preventUploadState = conversationViewModel.preventUpload.collectAsStateWithLifecycle(
                        initialValue = null
                    )

                    val preventMobileUploadState = conversationViewModel.preventMobileUpload.collectAsStateWithLifecycle()

                    // null or false gives true, so files are allowed; only a confirmed secret
                    // conversation gives false and disables the FILE button.
                    val isFileUploadEnabled = isSecretConversation?.not() ?: true
                    // Every action except FILE is always enabled; FILE follows
                    // isFileUploadEnabled.
                    PlusMenuScreen(
                        isAvailableCaptureMode = true,
                        enabledButtons = { flowOf(it != Actions.FILE || isFileUploadEnabled) },
                        event = remember(preventUploadState, this@PlusKeyboardLayout, context, preventMobileUploadState) {
                            { event ->
                                when (event) {
                                    // Photo and video share one media keyboard, which the
                                    // activity's keyboardDetectorManager opens.
                                    Actions.PHOTO, Actions.VIDEO -> {
                                        activity.keyboardDetectorManager.showMediaKeyboard()
                                    }
                                    Actions.EMOTICON -> {
                                        activity.keyboardDetectorManager
                                            .show(KeyboardDetectorManager.TabType.EMOTICON)
                                    }
                                    Actions.FILE -> {
                                        // Only an explicit true blocks uploads; null, meaning not
                                        // yet loaded, lets the picker open.
                                        if (preventUploadState.value == true) {
                                            // Grid space is checked before external space, so a
                                            // conversation flagged as both shows the grid policy
                                            // message.
                                            if (sendViewModel.conversation.value!!.isGridSpace) {
                                                context.showToast(R.string.grid_security_policy_file_upload)
                                            } else if (sendViewModel.conversation.value!!.isExternalSpace) {
                                                context.showToast(R.string.external_security_policy_file_upload)
                                            } else {
                                                context.showToast(R.string.app_security_policy_file_upload)
                                            }
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            filePickerLauncher.launch("*/*")
                                            // leaveUnlocked is called after every external screen
                                            // launch in this file: the picker, the permission
                                            // request and the call.
                                            gatekeeper.leaveUnlocked()
                                        } else {
                                            // The lambda runs only after the permission flow calls
                                            // it back, so a denial leaves the picker closed.
                                            requestReadStoragePermissionLauncher.launch {
                                                filePickerLauncher.launch("*/*")
                                                gatekeeper.leaveUnlocked()
                                            }
                                        }
                                    }
                                    Actions.VOICE_CALL -> {
                                        // With a voice chat already running, the user is asked
                                        // first through the redirect dialog, and the room is
                                        // created only from that dialog's Conference result.
                                        val isRunningVoiceChat = VoiceChatService.isRunning()
                                        if (isRunningVoiceChat) {
                                            voiceChatRedirectDialogLauncher.launch(RedirectType.Conference)
                                        } else {
                                            gatekeeper.leaveUnlocked()
                                            VideoRoomKit.createVideoRoom(
                                                context,
                                                sendViewModel.conversation.value!!.id,
                                                sendViewModel.conversation.value!!.getToolbarTitle(context),
                                            )
                                        }
                                    }
                                    Actions.VOICE_CHAT -> {
                                        // Passes the current inputLock value along with the
                                        // conversation id and type to the lobby.
                                        startActivityExt(
                                            context,
                                            VoiceChatLobbyActivity.getIntent(
                                                context,
                                                accountRepository.getForegroundAccountId().requireNotNull(),
                                                sendViewModel.conversation.value!!.id,
                                                sendViewModel.conversation.value!!.type,
                                                sendViewModel.inputLock.value
                                            )
                                        )
                                    }
                                    Actions.POLL -> {
                                        val chatId = sendViewModel.conversation.value!!.id
                                        startActivityExt(
                                            context,
                                            PollActivity.getIntent(
                                            context,
                                            chatId,
                                            accountRepository.getForegroundAccountId().requireNotNull(),
                                            Route.Create,
                                        ))
                                    }
                                    Actions.CAMERA -> {
                                        // This check reads preventMobileUpload, not preventUpload,
                                        // so the camera and file buttons can be blocked
                                        // independently.
                                        if (preventMobileUploadState.value == true) {
                                            context.showToast(R.string.app_security_policy_file_upload)
                                        } else {
                                            // Capture is started by writing START into the message
                                            // view model's mutable capture-mode state rather than
                                            // by opening a screen from here.
                                            messageViewModel._isCaptureMode.value = CaptureMode.START
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }

        addView(contentView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This local shadows the activity field, and the safe cast means nothing is copied when
        // the context is not an Activity.
        val activity = context as? Activity
        activity?.let {
            val decor = it.window.decorView
            // ComposeView looks up the view tree for a LifecycleOwner and a
            // SavedStateRegistryOwner, so the decor view's owners are copied here before the
            // composition needs them.
            setViewTreeLifecycleOwner(decor.findViewTreeLifecycleOwner())
            setViewTreeSavedStateRegistryOwner(decor.findViewTreeSavedStateRegistryOwner())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing both owners on detach keeps this view from holding the activity's lifecycle and
        // saved-state registry once it leaves the window.
        setViewTreeLifecycleOwner(null)
        setViewTreeSavedStateRegistryOwner(null)
    }
}
