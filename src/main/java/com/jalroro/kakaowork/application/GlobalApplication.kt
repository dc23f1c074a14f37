/*
 * Sets up process-wide state when the app starts and keeps it running. It initializes the SDKs and
 * FCM, installs activity lifecycle callbacks and broadcast receivers, and launches long-lived
 * collectors on a main-thread coroutine scope that is never cancelled, so they live as long as the
 * process. Hilt fills the injected fields during super.onCreate(), so onCreate reads them only
 * after that call. A foreground-account change clears web cookies and the Kakao login.
 * Device-session disconnects go through handleDisconnectSessions, which relies on the activity
 * that ActivityTracker reports as top. WorkManager takes its configuration from
 * workManagerConfiguration.
 */
package com.jalroro.kakaowork.application

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import com.jalroro.kakaowork.common.util.retry
import com.jalroro.kakaowork.data.internal.NetworkStatus
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.E3V2Repository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.ManageDeviceRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.VoiceChatRepository
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.domain.usecase.message.CollectRecvMessageUseCase
import com.jalroro.kakaowork.domain.usecase.message.CollectRecvMultiDeletionUseCase
import com.jalroro.kakaowork.internal.BadgeManager
import com.jalroro.kakaowork.internal.DarkModeUtil
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.internal.ShortcutHelper
import com.jalroro.kakaowork.notification.AlertNotificationManager
import com.jalroro.kakaowork.notification.CalendarNotificationManager
import com.jalroro.kakaowork.notification.InfoPushManager
import com.jalroro.kakaowork.notification.handler.MessageNotificationActionHandler
import com.jalroro.kakaowork.receiver.FileDownloadCompleteReceiver
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.service.fcm.FCMTokenRegister
import com.jalroro.kakaowork.widget.dialog.RevokedAlertDialogFragment
import com.jalroro.kakaowork.common.util.WebViewUtil
import com.kakao.emoticon.KakaoEmoticon
import com.kakao.sdk.common.KakaoSdk
import com.jalroro.kakaowork.data.thirdparty.KakaoLogin
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.drop
import androidx.collection.existDlg
import timber.log.Timber

@HiltAndroidApp
class GlobalApplication : Hilt_GlobalApplication(), Configuration.Provider {

    /**
     * MainScope combines a SupervisorJob with Dispatchers.Main, so a failing child coroutine does
     * not cancel the other collectors launched in onCreate.
     */
    val scope = MainScope()

    @Inject
    lateinit var activityTracker: ActivityTracker
    @Inject
    lateinit var workerFactory: HiltWorkerFactory
    @Inject
    lateinit var accountRepository: AccountRepository
    @Inject
    lateinit var shortcutHelper: ShortcutHelper
    @Inject
    lateinit var collectRecvMessage: CollectRecvMessageUseCase
    @Inject
    lateinit var collectRecvMultiDeletionUseCase: CollectRecvMultiDeletionUseCase
    @Inject
    lateinit var conversationRepository: ConversationRepository
    @Inject
    lateinit var spaceRepository: SpaceRepository
    @Inject
    lateinit var favoriteRepository: FavoriteRepository
    @Inject
    lateinit var voiceChatRepository: VoiceChatRepository
    @Inject
    lateinit var e3V2Repository: E3V2Repository
    @Inject
    lateinit var messageNotificationActionHandler: MessageNotificationActionHandler
    @Inject
    lateinit var alertNotificationManager: AlertNotificationManager
    @Inject
    lateinit var infoPushManager: InfoPushManager
    @Inject
    lateinit var sendMessageRepository: SendMessageRepository
    @Inject
    lateinit var calendarNotificationManager: CalendarNotificationManager
    @Inject
    lateinit var manageDeviceRepository: ManageDeviceRepository
    @Inject
    lateinit var signOutUseCase: SignOutUseCase
    @Inject
    lateinit var badgeManager: BadgeManager
    @Inject
    lateinit var gateKeeper: Gatekeeper

    init {
        // Runs when the Application object is constructed, before onCreate. Any read of INSTANCE
        // before that throws UninitializedPropertyAccessException.
        INSTANCE = this
    }

    override fun onCreate() {
        super.onCreate()

        // The Kakao SDK must be set up before the account link and emoticon code call it.
        KakaoSdk.init(this)
        // Needs the injected accountRepository, so it must stay after super.onCreate().
        FCMTokenRegister.initRegister(accountRepository)

        // Registered before any activity is created, so the tracker sees every activity.
        // handleDisconnectSessions depends on its topActivity value.
        registerActivityLifecycleCallbacks(activityTracker)
        registerActivityLifecycleCallbacks(gateKeeper)

        // The registerReceiver overload that takes RECEIVER_NOT_EXPORTED exists only from API 33,
        // so older versions use the two-argument form. The download receiver is never unregistered
        // and lives with the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(FileDownloadCompleteReceiver(), IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(FileDownloadCompleteReceiver(), IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }

        scope.launch {
            retry(Long.MAX_VALUE) {
                // Notification Read and Reply actions arrive as broadcasts, and each intent is
                // routed by its action. An intent whose action is neither ACTION_READ nor
                // ACTION_REPLY is ignored.
                registerReceiverAsFlow(MessageNotificationActionHandler.actions).collect { intent ->
                    when (intent.action) {
                        MessageNotificationActionHandler.ACTION_READ -> messageNotificationActionHandler.handleRead(intent)
                        MessageNotificationActionHandler.ACTION_REPLY -> messageNotificationActionHandler.handleReply(intent)
                    }
                }
            }
        }

        scope.launch {
            // drop(1) discards the first emitted account id, so the account present at startup
            // does not trigger the reset below. Only later changes do.
            accountRepository.observeForegroundAccountId()
                .drop(1)
                .collect {
                    Timber.tag("KakaoLogin").d("account changed $it")

                    KakaoEmoticon.updateSessionState()

                    // Clearing cookies and logging out of Kakao keeps web content and the Kakao
                    // login from carrying over the previous account's session.
                    WebViewUtil.clearAllCookie()
                    KakaoLogin.logout()
                }
        }

        val connectivityManager = getSystemService<ConnectivityManager>()
        // getSystemService can return null, and in that case no network callback is registered and
        // NetworkStatus receives no updates.
        connectivityManager?.registerDefaultNetworkCallback(NetworkStatus)

        // Applies the saved theme choice at startup.
        DarkModeUtil.settingState(DarkModeUtil.preferenceProvider.themeType.entry)

        scope.launch {
            shortcutHelper.setupSyncDynamicShortcuts()
        }

        // Each collector gets its own coroutine because these calls suspend while collecting.
        // Calling them one after another in a single coroutine would stall every call after the
        // first.
        scope.launch {
            collectRecvMessage()
        }

        scope.launch {
            collectRecvMultiDeletionUseCase()
        }

        scope.launch {
            conversationRepository.registerConvoSecretMonitorForPendedUser()
        }

        scope.launch {
            spaceRepository.collectApplicationProperty()
        }

        scope.launch {
            favoriteRepository.bindRecvFavoriteDepts()
        }

        scope.launch {
            favoriteRepository.bindRecvFavoriteUsers()
        }

        scope.launch {
            voiceChatRepository.collectActiveVoiceChats()
        }

        scope.launch {
            e3V2Repository.observeCertifyRequestFromOther()
        }

        scope.launch {
            // Alert pushes forward the event's own isNotification flag. Info pushes below always
            // pass false.
            accountRepository.observeAlertPush().collect { (accountId, eventRecv) ->
                alertNotificationManager.handle(eventRecv.event, accountId, eventRecv.isNotification)
            }
        }

        scope.launch {
            accountRepository.observeInfoPush().collect { (accountId, eventRecv) ->
                infoPushManager.handle(eventRecv.event, accountId, false)
            }
        }

        // Cancels all queued or running WorkManager work every time the process starts.
        WorkManager.getInstance(this).cancelAllWork()

        scope.launch {
            // These steps share one coroutine, so they run in order. In-flight sending and
            // transcoding messages are marked failed first, then sent messages are deleted, and
            // only then are capture files removed from the cache.
            sendMessageRepository.setFailedAllSendingAndTranscodingMessage()
            sendMessageRepository.deleteAllSentMessage()
            FileUtil.deleteCaptureFilesInCacheDir(baseContext)
        }

        calendarNotificationManager.init()

        scope.launch {
            manageDeviceRepository.observeDisconnectSessions().collect {
                // Only the first element of the pair, the account id, is used.
                handleDisconnectSessions(it.first)
            }
        }

        scope.launch {
            badgeManager.bindBadge()
        }
    }

    /**
     * If no AppCompatActivity is on top, nothing happens, although the account is still fetched
     * first. Disconnecting the foreground account stores its space name, signs out and restarts
     * the app. Disconnecting any other account that still exists shows the revoke dialog instead.
     * Example: with A in the foreground and B in the background, an event for B shows a dialog
     * with B's space name, and an event for A restarts the app.
     */
    private suspend fun handleDisconnectSessions(accountId: AccountId) {
        val topActivity = activityTracker.topActivity
        val account = accountRepository.getAccount(accountId)
        if (topActivity !is AppCompatActivity) return

        if (accountRepository.getForegroundAccountId() == accountId) {
            // Throws IllegalArgumentException if the foreground account cannot be loaded.
            requireNotNull(account)
            manageDeviceRepository.setKickedSpaceName(account.space.name)
            signOutUseCase.unauthorized()
            // Restart the app from its launcher activity with a fresh task
            val intent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)?.let { Intent.makeRestartActivityTask(it.component) }
            // makeRestartActivityTask clears the existing task. If the package has no launcher
            // intent, this throws IllegalStateException.
            checkNotNull(intent) { "empty launch intent" }
            topActivity.startActivity(intent)
        } else if (accountRepository.getAccount(accountId) != null) {
            val fm = topActivity.supportFragmentManager
            // The same tag is used for the check and for show, so the dialog is shown only when
            // existDlg reports none under that tag.
            if (!fm.existDlg("tag_invalid_oauth_token_dlg")) {
                requireNotNull(account)
                RevokedAlertDialogFragment.newInstance(accountId.value, account.space.name).show(fm, "tag_invalid_oauth_token_dlg")
            }
        }
    }

    /**
     * Returns a cold flow. Each collection registers a new non-exported receiver for the given
     * actions, and awaitClose unregisters it when the collector is cancelled or fails. The
     * UNLIMITED buffer merges into the callbackFlow channel, so trySendBlocking in onReceive never
     * has to wait on the main thread.
     */
    private fun registerReceiverAsFlow(intentFilterActions: List<String>): Flow<Intent> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySendBlocking(intent)
            }
        }
        val filter = IntentFilter()
        for (action in intentFilterActions) {
            filter.addAction(action)
        }
        ContextCompat.registerReceiver(this@GlobalApplication, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        awaitClose { unregisterReceiver(receiver) }
    }.buffer(Channel.UNLIMITED)

    /**
     * WorkManager reads this configuration when it initializes. The Hilt worker factory lets
     * workers receive injected dependencies, and only error-level logs are emitted.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(Log.ERROR)
            .setWorkerFactory(workerFactory)
            .build()

    companion object {
        // Assigned in the init block.
        lateinit var INSTANCE: GlobalApplication
    }
}
