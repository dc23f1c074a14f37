/*
 * Decides whether an incoming chat message, arriving either as a Message model or as an FCM
 * payload, should raise a system notification, and then builds and posts it. Both show overloads
 * run the same steps in order: argument checks, a deleted-last-message check against an in-memory
 * cache, dropping the account's own messages, a staleness check in isValidation, and then
 * preference-based gating. After that, createNotificationInfo assembles a NotificationInfo and
 * showNotification posts it. All notifications of one account share a group keyed by the account
 * id string. That group holds one untagged summary whose id is the account id, plus one tagged
 * child per conversation whose id is the conversation id's hashCode. The companion cancel depends
 * on exactly this layout to remove a child and, when it is the last one, the summary.
 */
package com.jalroro.kakaowork.notification.provider

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.subSequenceSafe
import com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity
import com.jalroro.kakaowork.data.source.remote.model.FcmMessagePayloadDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.AlarmCenterPushType
import com.jalroro.kakaowork.data.source.remote.model.message.Message
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.setting.HideMessageType
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.NotificationProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.extension.setupLargeIcon
import com.jalroro.kakaowork.internal.generateHidePreviewMessage
import com.jalroro.kakaowork.internal.generatePreviewMessage
import com.jalroro.kakaowork.internal.getSoundId
import com.jalroro.kakaowork.internal.getToolbarTitle
import com.jalroro.kakaowork.notification.NotificationInfo
import com.jalroro.kakaowork.notification.channel.ConversationChannel
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.notification.channel.SingleChannel
import com.jalroro.kakaowork.notification.handler.MessageNotificationActionHandler
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.user.getThumbnailUrl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Its only mutable state is lastMessageCache, so deletion detection works only across calls made
 * on the same instance.
 */
class MessageNotificationProvider(
    private val appContext: Context,
    private val userRepository: UserRepository,
    private val conversationRepository: ConversationRepository,
    private val notificationChannelManager: NotificationChannelManager,
    private val accountSettingRepository: AccountSettingRepository,
    private val accountRepository: AccountRepository,
    private val gatekeeper: Gatekeeper,
    private val preferenceProvider: PreferenceProvider
) : NotificationProvider {
    /**
     * Created on first use and used only for posting. The companion cancel instead uses the
     * platform NotificationManager, because it must read the active notifications.
     */
    private val notificationManager by lazy { NotificationManagerCompat.from(appContext) }

    /**
     * First removes the conversation's notification, and the group summary if that was the last
     * child, and then clears the conversation's badge count in the repository.
     */
    override suspend fun cancelAndRead(id: AccountId, convoId: Long) {
        cancel(appContext, id, convoId)
        conversationRepository.clearBadgeCount(id, convoId)
    }

    /**
     * Maps an account and conversation to the id of the most recently seen non-deleted message. It
     * lives only in memory, starts empty and is never pruned. After a restart, a deletion is
     * therefore not recognised until a newer message for that conversation has been cached.
     */
    private val lastMessageCache = mutableMapOf<CacheKey, Long>()

    /**
     * Returns true only for a deletion event whose message id equals the cached id, meaning the
     * message the notification shows was deleted. A non-deleted message overwrites the cache. A
     * deletion of any other message returns false and leaves the cache as it is. Example: message
     * 10 is cached; a deleted 10 returns true, while a deleted 9 returns false and show carries
     * on.
     */
    private fun isDeleteLastMessage(
        id: AccountId,
        isDeleted: Boolean,
        convoId: Long,
        messageId: Long
    ): Boolean {
        val cacheKey = CacheKey(id, convoId)
        if (isDeleted) {
            val cachedValue = lastMessageCache[cacheKey]
            if (cachedValue != null && cachedValue == messageId) return true
        }
        if (!isDeleted) {
            lastMessageCache[cacheKey] = messageId
        }
        return false
    }

    /**
     * isNotification is one of the reasons that can pass the final gate, and it keeps the posted
     * notification audible.
     */
    override suspend fun show(id: AccountId, message: Message, isNotification: Boolean) {
        // These require calls sit outside the runCatching block below, so they throw
        // IllegalArgumentException to the caller instead of being logged.
        require(message.userId > 0) { "failed to show notification : userId 가 0 이하임. ${message.userId}" }
        require(message.convoId > 0) { "failed to show notification : convoId 가 0 이하임. ${message.convoId}" }

        // Runs before the self-sender check, so the account's own messages are cached too, and
        // deleting one of them still clears the notification.
        if (isDeleteLastMessage(id, message.isDeleted, message.convoId, message.id)) {
            cancel(appContext, id, message.convoId)
            return
        }

        // Messages sent by this account never notify.
        if (message.userId == id.value) {
            return
        }

        if (!isValidation(id, message.convoId, message.id)) {
            return
        }

        // runCatching is inline, so the bare returns inside it leave show itself. Any exception
        // thrown while loading data or building the notification is only logged as a warning.
        runCatching {
            val account = accountRepository.getAccount(id) ?: return
            val user = userRepository.getUser(id, message.userId)
            val conversation = conversationRepository.getConversation(id, message.convoId) ?: return
            val rawAllBadgeCount = conversationRepository.getAllBadgeCount(id)
            val allBadgeCount = rawAllBadgeCount.toInt()

            val accountSetting = accountSettingRepository.getAccountSetting(id)

            // NO_MESSAGE and NONE both replace the text with a generic preview that reveals only
            // the kind of message. Every other setting shows the real preview text with a prefix.
            val messageText = when (val hideMessageType = accountSetting.hideMessageType) {
                HideMessageType.NO_MESSAGE, HideMessageType.NONE -> {
                    generateHidePreviewMessage(
                        context = appContext,
                        isDeleted = message.isDeleted,
                        messageType = MessageType.convert(message.type),
                        conversationType = conversation.type,
                        isPreviewHidden = conversation.isSecret
                    )
                }

                else -> {
                    message.generatePreviewMessage(
                        context = appContext,
                        showPrefix = true,
                        conversationType = conversation.type,
                        isPreviewHidden = conversation.isSecret,
                    )
                }
            }

            // Keyword matching is a case-sensitive substring search over the raw message text, and
            // a null text is searched as an empty string. When the feature is off, the keyword
            // list is not even read.
            val keywordActive = preferenceProvider.keywordAlarmEnabled.get(id)
            val keywordList = if (keywordActive) preferenceProvider.keywordAlarms.get(id) else emptyList()
            val keywordNotification = keywordActive && keywordList.any { keyword ->
                (message.text ?: "").contains(keyword)
            }

            // Only this path has this reason. It covers a message carrying a preview whose source
            // user is this account, and it can pass the gate even in a conversation that disallows
            // push.
            val selfSource = message.preview != null && message.sourceUserId == id.value

            val alarmCenterPushEnabled = preferenceProvider.alarmCenterPushEnabled.get()
            val alarmCenterPushType = preferenceProvider.alarmCenterPushType.entry
            // && binds tighter than ||, so this means ALARM_ALL, or ALARM_ON for a conversation
            // that allows push. When the feature is disabled it is false whatever the type.
            val alarmCenterPush = alarmCenterPushEnabled && (alarmCenterPushType == AlarmCenterPushType.ALARM_ALL ||
                alarmCenterPushType == AlarmCenterPushType.ALARM_ON && conversation.allowPush)

            // With excludeAppBadge set, a conversation that disallows push is dropped unless a
            // keyword, isNotification or selfSource calls for it. The alarm-center setting cannot
            // override this.
            if (preferenceProvider.excludeAppBadge.get()) {
                if (!conversation.allowPush && !isNotification && !keywordNotification && !selfSource) {
                    return
                }
            }

            // The account-wide allowPush switch vetoes everything; otherwise at least one reason
            // must hold. Example: the account allows push, the alarm center is ALARM_ON, the
            // conversation disallows push, and there is no keyword, flag or selfSource. Then
            // alarmCenterPush is false and nothing is shown.
            if (!accountSetting.allowPush || !(keywordNotification || alarmCenterPush || isNotification || selfSource)) return

            // The badge total is capped for display, so 1500 unread shows as 999. silent is true
            // only when the alarm-center setting is the sole reason, and that routes the message
            // to the silent channel.
            showNotification(
                info = createNotificationInfo(
                    account = account,
                    conversation = conversation,
                    displayName = user.displayName,
                    message = messageText.subSequenceSafe().toString(),
                    messageId = message.id,
                    userId = user.id,
                    profileUrl = user.getThumbnailUrl(0, 0),
                    totalUnreadCount = if (allBadgeCount > 999) 999 else allBadgeCount,
                    isKeywordAlarm = keywordNotification,
                    setting = accountSetting
                ),
                silent = alarmCenterPush && !isNotification && !keywordNotification && !selfSource,
                hideMessageType = accountSetting.hideMessageType
            )
        }.onFailure {
            Timber.w("failed to show notification : $it")
        }
    }

    /**
     * Same steps for a raw FCM payload. The account comes from receiveUserId, and the sender name
     * and avatar come from the payload rather than UserRepository. There is no selfSource reason
     * here.
     */
    override suspend fun show(dto: FcmMessagePayloadDto) {
        require(dto.userId > 0) { "failed to show notification : userId 가 0 이하임. ${dto.userId}" }
        require(dto.convoId > 0) { "failed to show notification : convoId 가 0 이하임. ${dto.convoId}" }

        val id = AccountId(dto.receiveUserId)
        // Deletion for the cache check is read from messagePreview.isDeleted, while the
        // hidden-preview branch below tests deleteTime instead.
        if (isDeleteLastMessage(id, dto.messagePreview.isDeleted, dto.convoId, dto.messageId)) {
            cancel(appContext, id, dto.convoId)
            return
        }

        if (dto.userId == id.value) {
            return
        }

        if (!isValidation(id, dto.convoId, dto.messageId)) {
            return
        }

        runCatching {
            val account = accountRepository.getAccount(id) ?: return
            val conversation = conversationRepository.getConversation(id, dto.convoId) ?: return
            val messagePreview = dto.messagePreview

            val rawAllBadgeCount = conversationRepository.getAllBadgeCount(id)
            val allBadgeCount = rawAllBadgeCount.toInt()

            val setting = accountSettingRepository.getAccountSetting(id)
            val hideMessageType = setting.hideMessageType

            // A payload flagged isHidden always shows the generic new_message string, which takes
            // priority over the account's hide setting.
            val messageText = when (dto.isHidden) {
                true -> appContext.getString(R.string.new_message)
                false -> {
                    when (hideMessageType) {
                        HideMessageType.NO_MESSAGE, HideMessageType.NONE -> {
                            generateHidePreviewMessage(
                                context = appContext,
                                isDeleted = messagePreview.deleteTime != null,
                                messageType = MessageType.convert(messagePreview.messageType),
                                conversationType = conversation.type,
                                isPreviewHidden = conversation.isSecret
                            )
                        }

                        else -> {
                            messagePreview.generatePreviewMessage(
                                context = appContext,
                                showPrefix = true,
                                conversationType = conversation.type,
                                isPreviewHidden = conversation.isSecret
                            )
                        }
                    }
                }
            }

            val keywordActive = preferenceProvider.keywordAlarmEnabled.get(id)
            val keywordList = if (keywordActive) preferenceProvider.keywordAlarms.get(id) else emptyList()
            val keywordNotification = keywordActive && keywordList.any { keyword ->
                (messagePreview.text ?: "").contains(keyword)
            }

            val alarmCenterPushEnabled = preferenceProvider.alarmCenterPushEnabled.get()
            val alarmCenterPushType = preferenceProvider.alarmCenterPushType.entry
            val alarmCenterPush = alarmCenterPushEnabled && (alarmCenterPushType == AlarmCenterPushType.ALARM_ALL ||
                alarmCenterPushType == AlarmCenterPushType.ALARM_ON && conversation.allowPush)

            // Unlike the Message path, only a keyword hit or dto.isNotification can rescue a
            // conversation that disallows push.
            if (preferenceProvider.excludeAppBadge.get()) {
                if (!conversation.allowPush && !dto.isNotification && !keywordNotification) {
                    return
                }
            }

            if (!setting.allowPush || !(keywordNotification || alarmCenterPush || dto.isNotification)) return

            // A non-empty avatar URL u becomes u?convert=resize&w=200&h=200, while a null or empty
            // URL becomes an empty string. The Message path uses getThumbnailUrl instead.
            showNotification(
                info = createNotificationInfo(
                    account = account,
                    conversation = conversation,
                    displayName = messagePreview.userDisplayName,
                    message = messageText.subSequenceSafe().toString(),
                    messageId = dto.messageId,
                    userId = dto.userId,
                    profileUrl = dto.userAvatarUrl?.takeIf { it.isNotEmpty() }
                        ?.let { "$it?convert=resize&w=200&h=200" }
                        ?: "",
                    totalUnreadCount = if (allBadgeCount > 999) 999 else allBadgeCount,
                    isKeywordAlarm = keywordNotification,
                    setting = setting
                ),
                silent = alarmCenterPush && !dto.isNotification && !keywordNotification,
                hideMessageType = setting.hideMessageType
            )
        }.onFailure {
            Timber.w("failed to show notification : $it")
        }
    }

    /**
     * Returns true only when getConversation finds the conversation, it is not temporary, its id
     * matches, and the message is not older than the last displayed one. The age check applies
     * only when hasConversation is true. Any repository exception yields false, which suppresses
     * the notification. Example: with lastDisplayMessageId 120, messageId 100 returns false and
     * messageId 130 returns true.
     */
    private suspend fun isValidation(
        id: AccountId,
        convoId: Long,
        messageId: Long
    ): Boolean {
        return runCatching {
            val hasConversation = conversationRepository.hasConversation(id, convoId)
            val conversation = conversationRepository.getConversation(id, convoId) ?: return false
            val correctConvoId = conversation.id == convoId

            // The when lists the reject cases and its result is negated, so a matching branch
            // means the notification is rejected.
            !when {
                conversation.isTemp -> true
                !correctConvoId -> true
                hasConversation && conversation.lastDisplayMessageId > messageId -> true
                else -> false
            }
        }.getOrElse { false }
    }

    /**
     * Merges the per-conversation setting with the account setting into one NotificationInfo. Its
     * only repository call is getConvoSetting.
     */
    private suspend fun createNotificationInfo(
        account: Account,
        conversation: Conversation,
        displayName: String,
        message: String,
        messageId: Long,
        userId: Long,
        profileUrl: String,
        totalUnreadCount: Int,
        isKeywordAlarm: Boolean,
        setting: AccountSettingEntity
    ): NotificationInfo {
        val convoSetting = conversationRepository.getConvoSetting(account.accountId, conversation.id)

        val hideMessageType = setting.hideMessageType

        // A keyword hit uses the account's keyword sound; otherwise the conversation's own sound
        // is used, falling back to the account sound when it is null. A result of zero or less
        // means no sound, as soundOn and uri below show.
        val alarmSound = when (isKeywordAlarm) {
            true -> setting.keywordAlarmSound.getSoundId()
            else -> convoSetting.alarmSound.let { it ?: setting.alarmSound }.getSoundId()
        }

        // The cut to 80 weighted units affects only the ticker. Title, body and big text keep the
        // full message.
        val limitedMessage = message.trim().replaceStringByBytes(80, "...")

        // notificationId is conversation.id.hashCode(), which for a Long is (id xor (id ushr
        // 32)).toInt(), giving 42 for conversation 42. The companion cancel recomputes the same
        // value, so the two must stay in sync. inputLock is set when either the conversation or
        // the gatekeeper is locked.
        return NotificationInfo(
            account = account,
            title = when (hideMessageType) {
                // NONE hides the sender, so the app name replaces the title and subText becomes
                // null.
                HideMessageType.NONE -> appContext.getString(R.string.app_name)
                else -> displayName
            },
            message = message,
            profileUrl = profileUrl,
            userId = userId,
            convoId = conversation.id,
            messageId = messageId,
            subText = when (hideMessageType) {
                HideMessageType.NONE -> null
                else -> {
                    // For groups the subtext is the toolbar title, for the self chat it is
                    // my_chat_room, and for other conversations it is the direct-message label.
                    when {
                        conversation.isGroup -> conversation.getToolbarTitle(appContext)
                        conversation.isMe -> appContext.getString(R.string.my_chat_room)
                        else -> appContext.getString(R.string.profile_dm_conversation)
                    }
                }
            },
            ticker = "$displayName : $limitedMessage",
            totalUnreadCount = totalUnreadCount,
            soundOn = alarmSound > 0,
            uri = if (alarmSound > 0) {
                "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${appContext.packageName}/$alarmSound".toUri()
            } else null,
            notificationId = conversation.id.hashCode(),
            enableVibration = setting.enableVibrationGlobalAlarm,
            userAlarmSounds = when (isKeywordAlarm) {
                true -> setting.keywordAlarmSound
                else -> convoSetting.alarmSound.let { it ?: setting.alarmSound }
            },
            inputLock = conversation.isLock || gatekeeper.isLocked,
            convoType = conversation.type,
            keywordAlarmNotification = isKeywordAlarm
        )
    }

    /**
     * Posts the group summary first and then the conversation's child notification, both on
     * Dispatchers.IO. silent swaps the conversation channel for the silent one, and
     * hideMessageType decides between the launcher icon and the sender avatar.
     */
    private suspend fun showNotification(
        info: NotificationInfo,
        silent: Boolean,
        hideMessageType: HideMessageType
    ) {
        withContext(Dispatchers.IO) {
            // Nothing is posted while isJoined reports the account as joined to this conversation.
            val isJoinConvo = conversationRepository.isJoined(info.account.accountId, info.convoId)
            if (isJoinConvo) return@withContext

            // The summary always goes to the silent channel, so only the child can alert.
            val summaryChannel =
                notificationChannelManager.getChannelId(
                    info.account,
                    SingleChannel.Silent,
                    info.keywordAlarmNotification
                )
            val notificationChannel =
                notificationChannelManager.getChannelId(
                    info.account,
                    if (silent) SingleChannel.Silent else ConversationChannel.Message(info.convoId),
                    info.keywordAlarmNotification
                )

            // Without the POST_NOTIFICATIONS grant the method ends quietly, posting nothing and
            // raising no error.
            if (ContextCompat.checkSelfPermission(
                    appContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The summary is posted untagged, with the account id truncated to Int as its id.
                // The companion cancel removes it by that same id and null tag.
                notificationManager.notify(
                    info.account.accountId.value.toInt(),
                    NotificationCompat.Builder(appContext, summaryChannel).apply {
                        setAutoCancel(false)
                        setGroup(info.account.accountId.value.toString())
                        setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        setColor(ContextCompat.getColor(appContext, R.color.accent))
                        setSmallIcon(R.drawable.ic_app_noti)

                        val currentTime = System.currentTimeMillis()
                        setWhen(currentTime)
                        setNumber(info.totalUnreadCount)
                        setGroupSummary(true)
                        // GROUP_ALERT_CHILDREN keeps the summary from alerting when it is
                        // re-posted for every message.
                        setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                        setSubText(
                            appContext.getString(
                                R.string.notification_text_for_unread,
                                info.totalUnreadCount
                            )
                        )

                        val uri = DeepLinks.generateConvoListUri(info.account.accountId)
                        // The request code is the current time, so each post gets its own
                        // PendingIntent instead of reusing an existing match.
                        val pendingIntent = PendingIntent.getActivity(
                            appContext,
                            System.currentTimeMillis().toInt(),
                            Intent(Intent.ACTION_VIEW, uri).setPackage(appContext.packageName),
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        setContentIntent(pendingIntent)

                        val extras = bundleOf(
                            "time" to currentTime
                        )
                        setExtras(extras)
                    }.build()
                )

                // The child uses the account id string as tag and notificationId as id, so each
                // conversation keeps one notification that every new message replaces.
                notificationManager.notify(
                    info.account.accountId.value.toString(),
                    info.notificationId,
                    NotificationCompat.Builder(appContext, notificationChannel).apply {
                        setAutoCancel(true)
                        setGroup(info.account.accountId.value.toString())
                        setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        setContentText(info.message)
                        setContentTitle(info.title)
                        setSubText(info.subText)
                        setWhen(System.currentTimeMillis())
                        setPriority(NotificationCompat.PRIORITY_MAX)
                        setColor(ContextCompat.getColor(appContext, R.color.accent))
                        setSmallIcon(R.drawable.ic_app_noti)

                        // The pattern waits 100 ms, vibrates 50 ms, then pauses 50 ms; null sets
                        // no pattern.
                        setVibrate(
                            if (info.enableVibration) longArrayOf(100L, 50L, 50L) else null
                        )

                        // info.uri is non-null exactly when soundOn is true, since both come from
                        // alarmSound > 0. The sound used is therefore the resource URI built in
                        // createNotificationInfo.
                        if (info.soundOn) {
                            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            val soundUri = info.uri
                                ?: "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${appContext.packageName}/${info.userAlarmSounds.getSoundId()}".toUri()
                            setSound(soundUri)
                        } else {
                            setSound(null)
                        }

                        // NONE hides the sender, so the launcher icon replaces the avatar.
                        if (hideMessageType == HideMessageType.NONE) {
                            // Draw the launcher icon into a bitmap of its intrinsic size
                            val drawable = ContextCompat.getDrawable(appContext, R.mipmap.ic_launcher)
                            val bitmap = drawable?.let {
                                Bitmap.createBitmap(
                                    it.intrinsicWidth,
                                    it.intrinsicHeight,
                                    Bitmap.Config.ARGB_8888
                                ).also { bitmap ->
                                    val canvas = Canvas(bitmap)
                                    it.setBounds(0, 0, canvas.width, canvas.height)
                                    it.draw(canvas)
                                }
                            }
                            setLargeIcon(bitmap)
                        } else {
                            setupLargeIcon(
                                builder = this,
                                context = appContext,
                                thumbnailUrl = info.profileUrl,
                                id = info.userId
                            )
                        }

                        // Tapping the notification opens this conversation through its deep link
                        // for the account.
                        val uri = info.convoId.let { DeepLinks.generateConversationUri(it, info.account.accountId) }
                        val pendingIntent = PendingIntent.getActivity(
                            appContext,
                            System.currentTimeMillis().toInt(),
                            Intent(Intent.ACTION_VIEW, uri).setPackage(appContext.packageName),
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        setContentIntent(pendingIntent)

                        setTicker(info.ticker)

                        // Sort keys compare as strings. Long.MAX_VALUE minus a current
                        // epoch-millisecond value still has 19 digits, so string order matches
                        // numeric order, and newer posts get smaller keys and sort first.
                        setSortKey((Long.MAX_VALUE - System.currentTimeMillis()).toString())

                        val name = info.title
                        val message = info.message
                        val description = info.subText
                        // BigTextStyle repeats the title, body and subText, so a long message can
                        // be expanded in full.
                        setStyle(
                            NotificationCompat.BigTextStyle()
                                .setBigContentTitle(name)
                                .bigText(message)
                                .setSummaryText(description)
                        )

                        // Read and reply actions are added only for known conversation types.
                        if (info.convoType != ConversationType.UNKNOWN) {
                            // Intent equality ignores extras. If two action broadcasts shared a
                            // request code, a later conversation could receive the existing
                            // PendingIntent carrying the first conversation's extras. The
                            // time-based code avoids that.
                            addAction(
                                NotificationCompat.Action.Builder(
                                    R.drawable.ic_done,
                                    appContext.getString(R.string.btn_noti_read),
                                    PendingIntent.getBroadcast(
                                        appContext,
                                        System.currentTimeMillis().toInt(),
                                        Intent(MessageNotificationActionHandler.ACTION_READ)
                                            .putExtra(
                                                "account_id",
                                                info.account.accountId.value
                                            )
                                            .putExtra(
                                                "convo_id",
                                                info.convoId
                                            )
                                            .putExtra(
                                                "message_id",
                                                info.messageId
                                            )
                                            .putExtra(
                                                "convo_type",
                                                info.convoType.type
                                            )
                                            .also {
                                                // setPackage limits the broadcast to this app's own
                                                // receivers.
                                                it.setPackage(appContext.packageName)
                                            },
                                        PendingIntent.FLAG_IMMUTABLE
                                    )
                                ).build()
                            )

                            // Reply is withheld while inputLock is set; read stays available.
                            if (!info.inputLock) {
                                val replyLabel =
                                    appContext.getString(R.string.btn_noti_reply)
                                // The reply PendingIntent must be FLAG_MUTABLE so the system can
                                // attach the RemoteInput results, with the typed text stored under
                                // reply_message. Unlike read, this action carries no message_id.
                                addAction(
                                    NotificationCompat.Action.Builder(
                                        R.drawable.ic_reply,
                                        replyLabel,
                                        PendingIntent.getBroadcast(
                                            appContext,
                                            System.currentTimeMillis().toInt(),
                                            Intent(MessageNotificationActionHandler.ACTION_REPLY)
                                                .putExtra(
                                                    "account_id",
                                                    info.account.accountId.value
                                                )
                                                .putExtra(
                                                    "convo_id",
                                                    info.convoId
                                                )
                                                .putExtra(
                                                    "convo_type",
                                                    info.convoType.type
                                                )
                                                .also {
                                                    it.setPackage(appContext.packageName)
                                                },
                                            PendingIntent.FLAG_MUTABLE
                                        )
                                    ).addRemoteInput(
                                        RemoteInput.Builder("reply_message")
                                            .setLabel(replyLabel)
                                            .build()
                                    ).build()
                                )
                            }
                        }
                    }.build()
                )
            }
        }
    }

    companion object {
        /**
         * Static so it can run without a provider instance. It does nothing when the
         * NotificationManager service is unavailable.
         */
        fun cancel(context: Context, id: AccountId, convoId: Long) {
            ContextCompat.getSystemService(context, NotificationManager::class.java)?.run {
                // True when any notification in the account's group has this conversation's hashed
                // id.
                val hasMessageNotification = activeNotifications.filter { statusBarNotification ->
                    statusBarNotification.notification.group == id.value.toString()
                }.let { notifications ->
                    convoId.hashCode() in notifications.map { statusBarNotification ->
                        statusBarNotification.id
                    }
                }

                // The group summary goes only when the single tagged message notification left is
                // this conversation's
                val hasGroupNotification = activeNotifications.filter { statusBarNotification ->
                    statusBarNotification.notification.group == id.value.toString()
                }.let { notifications ->
                    notifications.filter { statusBarNotification -> statusBarNotification.tag != null }
                        .let { tagged -> tagged.size == 1 && tagged[0].id == convoId.hashCode() }
                }

                // Example: account 7 has children for conversations 42 and 43, so there are two
                // tagged entries and cancelling 42 keeps the summary. With only 42 left, both the
                // summary (id 7) and the child (tag "7", id 42) are removed.
                if (hasGroupNotification) cancel(id.value.toInt())
                if (hasMessageNotification) cancel(id.value.toString(), convoId.hashCode())
            }
        }
    }
}

/**
 * Cuts the text and appends [suffix] once its weighted length passes [limit]:
 * ASCII and half-width characters count 1, characters up to U+D7FF count 2,
 * surrogate pairs 4 and the rest 3.
 */
private fun String.replaceStringByBytes(limit: Int, suffix: String): String {
    // byteCount holds the running weighted length. index moves forward one char at a time, or two
    // for a surrogate pair.
    var byteCount = 0
    var index = 0
    while (index < length) {
        val ch = this[index]
        var skip = 0
        val size = when {
            // The half-width range U+FF61 to U+FF9F counts as 1, like ASCII.
            ch <= '\u007f' || ch in '\uff61'..'\uff9f' -> 1
            ch <= '\ud7ff' -> 2
            // U+D800 to U+DFFF are surrogates, so the pair counts as 4 and the following char is
            // skipped.
            ch <= '\udfff' -> {
                skip = 1
                4
            }
            else -> 3
        }
        byteCount += size
        // The check runs after each addition, and substring(0, index) excludes the char that
        // crossed the limit. Example: 41 characters that each weigh 2 reach 82 at the 41st, so the
        // first 40 plus "..." are returned; exactly 40 such characters reach 80 and are kept
        // whole.
        if (byteCount > limit) {
            return substring(0, index) + suffix
        }
        index += skip + 1
    }
    // Text within the limit is returned unchanged, without the suffix.
    return this
}
