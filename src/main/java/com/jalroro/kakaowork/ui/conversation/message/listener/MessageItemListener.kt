/*
 * Declares every action a rendered message item can report: taps and long presses on the message,
 * its blocks, files, images, links, mentions, profiles, reactions and unread count, plus menu
 * actions such as reply, forward, capture, delete, translate and notice creation. Items call these
 * methods and never act on their own.
 */
package com.jalroro.kakaowork.ui.conversation.message.listener

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalroro.kakaowork.data.source.remote.model.LongTextDto
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.HasTextBlockType
import com.jalroro.kakaowork.data.source.remote.model.user.User

/**
 * Callbacks from message list items to the conversation screen, in the shape its implementation,
 * MessageItemClickHandler, takes them.
 */
interface MessageItemListener {
    /**
     * Identifies the menu to close by message id, not by view.
     */
    fun closeContextMenu(messageId: Long)

    fun onClick(context: Context, message: BaseMessage)

    fun onClickAddTodo(context: Context, message: BaseMessage)

    fun onClickAgit(context: Context, message: BaseMessage)

    /**
     * The block may be null, so implementations must handle a click without one.
     */
    fun onClickBlock(clickedView: View, message: BaseMessage, block: Block?)

    fun onClickBotProfile(context: Context, approvedByBot: String?, user: User)

    fun onClickCapture(message: BaseMessage)

    fun onClickDelete(message: BaseMessage)

    /**
     * The same callback serves both plain taps and long touches, told apart by isLongTouch.
     */
    fun onClickFile(context: Context, message: BaseMessage, downloadable: Block.Downloadable, isLongTouch: Boolean)

    /**
     * This is the only suspending member, so callers must invoke it from a coroutine.
     */
    suspend fun onClickForward(message: BaseMessage, isTripType: Boolean)

    fun onClickImageBundle(context: Context, index: Int, imageBundle: Block.Normal.ImageBundle, message: BaseMessage)

    fun onClickLink(context: Context, text: String, external: Boolean)

    fun onClickLongText(clickedView: View, displayName: String?, longTextDto: LongTextDto?, indexIntoData: Long, placeInParent: Boolean, totalInList: Long)

    fun onClickMention(userId: Long, clickedView: View)

    fun onClickProfile(userId: Long, view: ConstraintLayout)

    fun onClickReaction(messageId: Long, isAlreadyReacted: Boolean, reaction: String)

    fun onClickReactionUsers(clickedView: View, message: BaseMessage)

    fun onClickReply(message: BaseMessage)

    fun onClickTextBlockLink(context: Context, url: String, format: HasTextBlockType)

    fun onClickTranslate(message: BaseMessage)

    fun onClickUnreadCount(clickedView: View, message: BaseMessage)

    fun onClickUpdate()

    fun onCreateNotice(message: BaseMessage)

    fun onCreateShareLimitDialog()

    fun onGotoSnapshot(messageId: Long, isDirectReplyAction: Boolean)

    /**
     * The plain overload carries only the message, without read or sender details.
     */
    fun onLongClick(message: BaseMessage)

    /**
     * This overload receives the unread count and the sender's bot flag, as computed by
     * onLongClickWithUnreadCount.
     */
    fun onLongClick(message: BaseMessage, unreadCount: Int, isBot: Boolean)
}
