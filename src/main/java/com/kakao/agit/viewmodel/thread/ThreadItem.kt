package com.kakao.agit.viewmodel.thread

import com.kakao.agit.Constants
import com.kakao.agit.SessionManager
import com.kakao.agit.model.AgitResponseBody
import com.kakao.agit.model.wall.WallMessage
import io.reactivex.Observable

/**
 * One row of a thread: the post (row 0) or one of its comments, and what may be done with it. The post's author
 * may edit and delete it; a system message may not be changed at all.
 */
class ThreadItem(var wallMessage: WallMessage, private val viewModel: ThreadViewModel) {

    /** The author's name as the title shows it; set again by refresh() after wallMessage is replaced. */
    var diplayName: String? = null
        private set

    /** The row this item was last shown at. */
    var position: Int = 0
        private set

    init {
        refresh()
    }

    fun refresh() {
        diplayName = wallMessage.userDisplayName
    }

    fun updatePosition(position: Int) {
        this.position = position
    }

    fun isReadOnly(): Boolean = wallMessage.isSystemMessage

    private fun isMine(): Boolean {
        val me = SessionManager.getInstance().currentUser ?: return false
        return wallMessage.userId == me.id
    }

    fun canEdit(): Boolean = isMine()

    fun canDelete(): Boolean = isMine()

    fun isCopyBlocked(): Boolean = wallMessage.copyBlocked

    /** The post's address on the workboard's site, as its notifications link it: /g/BOARD/wall/ID. */
    fun shareUrl(): String = "${Constants.baseUrl}/g/${wallMessage.groupId}/wall/${wallMessage.id}"

    fun copyText(): String = wallMessage.message.orEmpty()

    /** Puts the post back on the news feed. */
    fun showOnNewsFeed(): Observable<AgitResponseBody> =
        viewModel.wallApi.addToFeed(wallMessage.id).toObservable()

    /** Deletes the post; the screen closes once the server took it. */
    fun delete() {
        viewModel.deleteMessage(wallMessage.id)
    }
}
