/*
 * Builds the bottom sheet shown for a long-pressed message: an optional row of emoji reactions
 * above a list of context-menu actions picked from the message and its conversation. The
 * constructor captures all the state the menu reads. create() inflates the dialog, gets the
 * actions from createItems() and then stores the shown dialog in the dialog field. createItems()
 * splits on whether the message came from a bot. Both branches fill an upper section through the
 * addToDoItem, addToAgitItem and addNoticeItem guards, then append the basic actions. Most actions
 * log an analytics event and then call the MessageItemListener.
 */
package com.jalroro.kakaowork.ui.conversation.message.message_context_menu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.Resources
import android.view.View

import androidx.recyclerview.widget.ConcatAdapter

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.databinding.MessageBottomSheetBinding
import com.jalroro.kakaowork.internal.isDeletable
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds one message's menu. The prebuilt items below close over the constructor values, so a new
 * instance is needed whenever the message or conversation state changes.
 */
internal class MessageItemBottomSheet(
    private val coroutineScope: CoroutineScope,
    val message: BaseMessage,
    private val unreadCount: Int,
    private val isConvoActive: Boolean,
    private val convoType: ConversationType?,
    private val convoUserCount: Int,
    private val inputLock: Boolean,
    private val listener: MessageItemListener,
    private val appProperty: SpaceProperty,
    private val fromBot: Boolean,
    private val preventDownloadResultType: SpaceProperty.PreventDownloadResultType,
    private val agitInfo: AgitInfo?,
) {

    /**
     * Stays null until create() has shown the sheet. Handlers that call dialog?.dismiss() before
     * then do nothing.
     */
    var dialog: BottomSheetDialog? = null
    /**
     * Offered in the upper section only when the message has reactions. The conversation must not
     * be ME or KASPER. The menu adapter also closes the sheet after this handler runs, so the
     * dismiss here is a second close of the same dialog.
     */
    private val SHOW_REACTION_USERS = MessageContextMenu(
        R.string.message_context_menu_reaction_users,
        R.drawable.ic_chat_long_emoji,
        {
            // Each analytics call in this class sends the chat_type map only when convoType is
            // known. With a null convoType the params are null.
            Analytics.event(
                "채팅방",
                "말풍선 롱탭_이모지반응 클릭",
                convoType?.let { mapOf("chat_type" to convoType.type) }
            )
            dialog?.dismiss()
            // Without reactions nothing opens, but the sheet still closes.
            listener.onClickReactionUsers(it, message)
        },
        true
    )


    /**
     * Added through addToDoItem. The bot branch allows KASPER conversations and the user branch
     * does not.
     */
    private val TODO = MessageContextMenu(
        R.string.message_context_menu_todo,
        R.drawable.ic_chat_long_todo,
        {
            Analytics.event(
                "채팅방",
                "말풍선 롱탭_할일 클릭",
                convoType?.let { mapOf("chat_type" to convoType.type) }
            )
            listener.onClickAddTodo(it.context, message)
        },
        true
    )

    private val AGIT = MessageContextMenu(
        R.string.message_context_menu_agit,
        R.drawable.ic_agit,
        {
            // The event and listener call run inside a launched coroutine. They can run after the
            // tap handler has returned and the adapter has already closed the sheet.
            coroutineScope.launch {
                Analytics.event(
                    "채팅방",
                    "말풍선 롱탭_아지트에 게시 클릭",
                    convoType?.let { mapOf("chat_type" to convoType.type) }
                )
                listener.onClickAgit(it.context, message)
            }
        },
        true
    )

    /**
     * Added only through addNoticeItem, which requires an active conversation and unlocked input.
     */
    private val NOTICE = MessageContextMenu(
        R.string.message_context_menu_notice,
        R.drawable.ic_chat_long_notice,
        {
            Analytics.event(
                "채팅방",
                "말풍선 롱탭_공지 클릭",
                convoType?.let { mapOf("chat_type" to convoType.type) }
            )
            listener.onCreateNotice(message)
        },
        true
    )


    /**
     * Appended last in the user branch. It appears only under the unread-count conditions checked
     * at the end of createItems().
     */
    private val SHOW_UNREAD_USERS = MessageContextMenu(
        R.string.message_context_menu_unread_users,
        R.drawable.ic_chat_long_unread_m,
        {
            Analytics.event(
                "채팅방",
                "말풍선 롱탭_읽은사람 클릭",
                convoType?.let { mapOf("chat_type" to convoType.type) }
            )
            listener.onClickUnreadCount(it, message)
        },
        true
    )
    /**
     * Shared prebuilt capture item, used only by the non-group bot branch. The user branch builds
     * its own capture item so that it can tie the flag to preventMobileUpload.
     */
    private val CAPTURE = MessageContextMenu(
        R.string.capture,
        R.drawable.ic_bottom_menu_capture,
        {
            Analytics.event(
                "채팅방",
                "말풍선 롱탭_캡쳐 클릭",
                convoType?.let { mapOf("chat_type" to convoType.type) }
            )
            listener.onClickCapture(message)
        },
        true
    )

    /**
     * Prebuilt send-to-self action. It passes true to onClickForward, while the general forward
     * action passes false.
     */
    private val FORWARD_TO_ME =
        MessageContextMenu(R.string.message_context_menu_forward_to_me,
            R.drawable.ic_chat_long_tome,
            {
                coroutineScope.launch {
                    Analytics.event(
                        "채팅방",
                        "말풍선 롱탭_나에게 클릭",
                        convoType?.let { mapOf("chat_type" to convoType.type) }
                    )
                    listener.onClickForward(message, true)
                }
            },
            true
        )

    /**
     * Separator between the upper section and the basic actions. Its icon is 0 and its handler is
     * empty, so tapping it only closes the sheet.
     */
    private val DIVIDER = MessageContextMenu(R.string.message_context_menu_divider, 0, {}, true)

    fun addNoticeItem(
        items: ArrayList<MessageContextMenu>,
        hasText: Boolean,
        isEmoticonOnly: Boolean,
        messageType: MessageType
    ) {
        // A notice needs an active conversation. It also needs either text or a non-blank altText.
        // For example, a photo with altText "photo" passes this check but then fails the isMedia
        // test below.
        if (!isConvoActive)
            return
        if (!hasText && (message.altText.isNullOrBlank()))
            return
        if (messageType == MessageType.NOTICE ||
            messageType == MessageType.REPLY ||
            inputLock ||
            message.isMedia ||
            isEmoticonOnly
        )
            return

        items.add(NOTICE)
    }

    /**
     * Order of checks: an agit must exist, then text is required unless the message is a reply.
     * Notices, group chats, KASPER conversations, media and emoticon-only messages are excluded.
     */
    fun addToAgitItem(
        items: ArrayList<MessageContextMenu>,
        hasText: Boolean,
        messageType: MessageType,
        isGroupConversation: Boolean,
        isEmoticonOnly: Boolean,
        hasAgit: Boolean
    ) {
        if (!hasAgit)
            return
        // A REPLY message without text still passes this check. Plain messages need text.
        if (!hasText && messageType != MessageType.REPLY)
            return
        if (messageType == MessageType.NOTICE)
            return
        if (isGroupConversation)
            return
        if (convoType == ConversationType.KASPER)
            return
        if (message.isMedia || isEmoticonOnly)
            return

        items.add(AGIT)
    }

    /**
     * Same text rule as notices: text or a non-blank altText. includeKasper lets a caller allow
     * KASPER conversations, which addToAgitItem always rejects.
     */
    fun addToDoItem(
        items: ArrayList<MessageContextMenu>,
        hasText: Boolean,
        messageType: MessageType,
        isGroupConversation: Boolean,
        isEmoticonOnly: Boolean,
        includeKasper: Boolean
    ) {
        if (!hasText && (message.altText.isNullOrBlank()))
            return
        if (messageType == MessageType.NOTICE)
            return

        if (isGroupConversation)
            return
        if (!includeKasper && convoType == ConversationType.KASPER)
            return
        if (message.isMedia || isEmoticonOnly)
            return

        items.add(TODO)
    }

    /**
     * Must be called with a live ConversationActivity. Items are built from the current
     * constructor values each time, and the returned dialog is already showing.
     */
    suspend fun create(
        hostActivity: ConversationActivity
    ): BottomSheetDialog {
        val dialog = BottomSheetDialog(hostActivity, R.style.BottomSheetWithTransparent)
        val layout = MessageBottomSheetBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(layout.root)

        // The binding root's parent is the container the dialog wraps the content in. The sheet
        // behavior is looked up there.
        val behavior: BottomSheetBehavior<View> =
            BottomSheetBehavior.from(layout.root.parent as View)
        val close = { dialog.dismiss() }
        var emojiAdapter: EmojiMenuAdapter? = null
        // Emoji reactions are offered only in an active conversation. They are not offered for a
        // message that is itself an emoticon with a single emoji.
        val showEmojis = isConvoActive &&
                (!message.isEmoticonAndSingleEmoji)
        // A tap on an emoji logs the reaction event and sends the reaction for this message id
        // with false as the second argument. It then closes the sheet itself, because this path
        // does not go through the menu adapter.
        val handleOnEmojiMenuItemClick = { reaction: String ->
            Analytics.event(
                "채팅방",
                "말풍선 롱탭_이모지반응 클릭",
                convoType?.let { mapOf("chat_type" to convoType.type) }
            )
            listener.onClickReaction(message.id, false, reaction)
            dialog.dismiss()
        }

        // 370dp in pixels
        behavior.peekHeight = (370f * Resources.getSystem().displayMetrics.density).toInt()

        // Every menu tap runs the item's handler first and then closes the dialog. Handlers
        // therefore should not rely on the sheet staying open.
        val adapter = MessageContextMenuAdapter(
            createItems(),
            { item, view ->
                item.handler(view)
                close()
            }
        )

        when {
            showEmojis -> {
                emojiAdapter = EmojiMenuAdapter(handleOnEmojiMenuItemClick)
                // ConcatAdapter lists the emoji row first and the menu items after it, all in the
                // same RecyclerView.
                val concatAdapter = ConcatAdapter(emojiAdapter, adapter)
                layout.rv.adapter = concatAdapter
            }
            else -> {
                layout.rv.adapter = adapter
            }
        }

        // The field is assigned only after show(). Until create() returns, the prebuilt items see
        // a null dialog.
        dialog.show()

        this.dialog = dialog
        return dialog
    }

    /**
     * Returns the ordered menu. Reaction users, to-do, agit and notice come first, then a divider
     * if any of those were added, then the basic actions.
     */
    private suspend fun createItems(): ArrayList<MessageContextMenu> {
        val messageHasText = message.hasText()
        val messageHasReactions = message.reactionCounts?.isNotEmpty() == true
        val messageType = MessageType.convert(message.type)
        // Only SGROUP and SXGROUP count as groups. They lose to-do, agit, copy, forward and
        // capture.
        val isGroupConversation =
            (convoType == ConversationType.SGROUP || convoType == ConversationType.SXGROUP)
        val isEmoticonOnly = message.isEmoticonOnly
        // The agit action needs the space setting turned on and agit info present. A null agitInfo
        // hides it even when the setting is on.
        val hasAgit = appProperty.agitEnable && agitInfo != null

        return when {
            //BOT DELIVERED MESSAGE
            fromBot -> {
                val items = ArrayList<MessageContextMenu>()
                val addOnItems: List<MessageContextMenu>

                // Bot messages in a group chat get only reply as a basic action. Its flag is
                // !inputLock, so a locked input gives reply a false flag.
                if (isGroupConversation) {
                    addOnItems = listOf(
                        MessageContextMenu(
                            R.string.message_context_menu_reply,
                            R.drawable.ic_chat_long_reply,
                            {
                                Analytics.event(
                                    "채팅방",
                                    "말풍선 롱탭_답장 클릭",
                                    convoType?.let { mapOf("chat_type" to convoType.type) }
                                )
                                listener.onClickReply(message)
                            },
                            !inputLock
                        )
                    )
                } else {
                    // Bot messages outside groups get copy, reply, forward and the shared capture
                    // item. The forward entry is always built with a false flag.
                    addOnItems = listOf(
                        MessageContextMenu(
                            R.string.message_context_menu_copy,
                            R.drawable.ic_chat_long_copy,
                            {
                                copy(it)
                            },
                            true
                        ),
                        MessageContextMenu(
                            R.string.message_context_menu_reply,
                            R.drawable.ic_chat_long_reply,
                            {
                                Analytics.event(
                                    "채팅방",
                                    "말풍선 롱탭_답장 클릭",
                                    convoType?.let { mapOf("chat_type" to convoType.type) }
                                )
                                listener.onClickReply(message)
                            },
                            !inputLock
                        ),
                        MessageContextMenu(
                            R.string.message_context_menu_forward,
                            R.drawable.ic_chat_long_share,
                            {
                                coroutineScope.launch {
                                    Analytics.event(
                                        "채팅방",
                                        "말풍선 롱탭_전달 클릭",
                                        convoType?.let { mapOf("chat_type" to convoType.type) }
                                    )
                                    listener.onClickForward(message, false)
                                }
                            },
                            false
                        ),
                        CAPTURE
                    )

                }


                // For example, a message with reaction counts in a DM adds this item. The same
                // message in ME or KASPER does not.
                if (messageHasReactions && convoType != ConversationType.ME && convoType != ConversationType.KASPER) {
                    items.add(SHOW_REACTION_USERS)
                }

                addToDoItem(
                    items,
                    messageHasText,
                    messageType,
                    isGroupConversation,
                    isEmoticonOnly,
                    true
                )
                addToAgitItem(
                    items,
                    messageHasText,
                    messageType,
                    isGroupConversation,
                    isEmoticonOnly,
                    hasAgit
                )
                addNoticeItem(
                    items,
                    messageHasText,
                    isEmoticonOnly,
                    messageType
                )

                // The divider is added only when something sits above it, so the list never starts
                // with a separator.
                if (items.isNotEmpty())
                    items.add(DIVIDER)

                items.addAll(addOnItems)

                items
            }

            //USER DELIVERED MESSAGE
            else -> {
                // Messages in ME conversations are always treated as deletable. Elsewhere the
                // message's own isDeletable() decides.
                val deletable = (convoType == ConversationType.ME || message.isDeletable())
                val isNotice = (message.type == MessageType.NOTICE.raw)
                val isExpired = message.isExpired()
                val isReply = message.type == MessageType.REPLY.raw
                // Translation needs the space setting and text. Long text and a single emoji are
                // ruled out.
                val enableTranslate =
                    appProperty.enableTranslation &&
                        messageHasText &&
                        !message.isLongText &&
                        !message.isSingleEmoji()
                // Replies and emoticon-only messages cannot be shared. shareEnable is false only
                // for PreventGridDownload.
                val shareable = !isReply && !isEmoticonOnly
                val shareEnable =
                    preventDownloadResultType != SpaceProperty.PreventDownloadResultType.PreventGridDownload
                val preventMobileUpload = appProperty.preventMobileUpload()


                val items = ArrayList<MessageContextMenu>()

                if (messageHasReactions && convoType != ConversationType.ME && convoType != ConversationType.KASPER) {
                    items.add(SHOW_REACTION_USERS)
                }

                addToDoItem(
                    items,
                    messageHasText,
                    messageType,
                    isGroupConversation,
                    isEmoticonOnly,
                    false
                )
                addToAgitItem(
                    items,
                    messageHasText,
                    messageType,
                    isGroupConversation,
                    isEmoticonOnly,
                    hasAgit
                )
                addNoticeItem(
                    items,
                    messageHasText,
                    isEmoticonOnly,
                    messageType
                )
                // Same divider rule as the bot branch.
                if (items.isNotEmpty())
                    items.add(DIVIDER)

                items.apply {
                    // Copy is built for non-group chats. Its flag is false for notices and for
                    // messages without text.
                    if (!isGroupConversation) {
                        add(
                            MessageContextMenu(
                                R.string.message_context_menu_copy,
                                R.drawable.ic_chat_long_copy,
                                {
                                    copy(it)
                                },
                                !isNotice && messageHasText
                            )
                        )
                    }
                    // Delete is shown only on the user's own messages. Its flag also requires that
                    // the message is not a notice and is deletable.
                    if (message.isMine) {
                        add(
                            MessageContextMenu(
                                R.string.message_context_menu_delete,
                                R.drawable.ic_chat_long_withdraw,
                                {
                                    coroutineScope.launch {
                                        Analytics.event(
                                            "채팅방",
                                            "말풍선 롱탭_삭제 클릭",
                                            convoType?.let { mapOf("chat_type" to convoType.type) }
                                        )
                                        listener.onClickDelete(message)
                                    }
                                },
                                !isNotice && deletable
                            )
                        )
                    }
                    // Reply is omitted entirely in an inactive conversation or under input lock.
                    // Its flag is false only when the message is both a notice and expired.
                    if (isConvoActive && !inputLock)
                        add(
                            MessageContextMenu(
                                R.string.message_context_menu_reply,
                                R.drawable.ic_chat_long_reply,
                                {
                                    Analytics.event(
                                        "채팅방",
                                        "말풍선 롱탭_답장 클릭",
                                        convoType?.let { mapOf("chat_type" to convoType.type) }
                                    )
                                    listener.onClickReply(message)
                                },
                                !isNotice or !isExpired
                            )
                        )
                    // Forward requires non-notice, shareable content and that the space does not
                    // prevent grid download.
                    if (!isGroupConversation) {
                        // 전달
                        add(
                            MessageContextMenu(
                                R.string.message_context_menu_forward,
                                R.drawable.ic_chat_long_share,
                                {
                                    coroutineScope.launch {
                                        Analytics.event(
                                            "채팅방",
                                            "말풍선 롱탭_전달 클릭",
                                            convoType?.let { mapOf("chat_type" to convoType.type) }
                                        )
                                        listener.onClickForward(message, false)
                                    }
                                },
                                !isNotice && shareable && shareEnable
                            )
                        )
                    }

                    // Send-to-self uses the same conditions as forward, and is also hidden inside
                    // the ME conversation itself.
                    if (convoType != ConversationType.ME && !isNotice && shareable && !isGroupConversation && shareEnable) {
                        // 나에게 보내기
                        add(FORWARD_TO_ME)
                    }
                    // Capture is present outside groups. Its flag is false when the space prevents
                    // mobile upload.
                    if (!isGroupConversation) {
                        add(
                            MessageContextMenu(
                                R.string.capture,
                                R.drawable.ic_bottom_menu_capture,
                                {
                                    Analytics.event(
                                        "채팅방",
                                        "말풍선 롱탭_캡쳐 클릭",
                                        convoType?.let { mapOf("chat_type" to convoType.type) }
                                    )
                                    listener.onClickCapture(message)
                                },
                                !preventMobileUpload
                            )
                        )
                    }

                    if (enableTranslate) {
                        add(
                            MessageContextMenu(
                                R.string.message_context_menu_translate,
                                R.drawable.ic_chat_long_translation,
                                {
                                    // The translate event also reports the device language. With
                                    // an English locale, language_target is "en". As elsewhere,
                                    // the map is null when convoType is null.
                                    val http = convoType?.let {
                                        mapOf(
                                            "chat_type" to convoType.type,
                                            "language_target" to Locale.getDefault().language
                                        )
                                    }
                                    Analytics.event(
                                        "채팅방",
                                        "말풍선 롱탭_번역 클릭",
                                        http
                                    )
                                    listener.onClickTranslate(message)
                                },
                                !isNotice
                            )
                        )
                    }
                    // For example, unreadCount 3 in a 50-member group adds the item. The same
                    // count in a DM, or with 999 or more members, does not.
                    if (unreadCount > 0 && convoType != ConversationType.DM && convoType != ConversationType.XDM &&
                        convoType != ConversationType.XXDM && convoType != ConversationType.ME && convoUserCount < 999
                    ) {
                        add(SHOW_UNREAD_USERS)
                    }
                }
            }
        }
    }


    /** Copies the message's text as it reads, without its markdown, to the clipboard. */
    private fun copy(view: View) {
        // A null text becomes an empty string. The builder is given every MarkdownType so that all
        // markdown kinds are processed.
        val text = MarkdownTextBuilder(view.context, message.text.orEmpty()).build(MarkdownType.values().toList())
        // The clip has a null label and holds only the built plain text.
        view.context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
