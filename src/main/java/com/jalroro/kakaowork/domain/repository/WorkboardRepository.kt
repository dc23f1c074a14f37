/*
 * Declares the workboard operations for an account: boards and categories, fixed boards,
 * invitations, members, posts and comments, reactions, bookmarks, attachments, notifications,
 * searches, predefined images and polling. Most calls are suspend functions that return one
 * result. Paged lists instead come back as a WorkboardPagingSource built without suspending and
 * typed by the item it pages. Category folding is read and written without an account or
 * suspension. Polling is exposed as a Flow, with separate suspend calls that refresh it.
 */
package com.jalroro.kakaowork.domain.repository

import com.fasterxml.jackson.core.JsonProcessingException
import com.jalroro.kakaowork.data.repository.WorkboardRepositoryImpl.WorkboardPagingSource
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardInvitationNotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.data.source.remote.model.workboard.Category
import com.jalroro.kakaowork.data.source.remote.model.workboard.ClientVersion
import com.jalroro.kakaowork.data.source.remote.model.workboard.MemberDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationReadDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PollingDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostReactionsDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PredefinedImageDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.data.source.remote.model.workboard.ShareableSpaceDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.SharingSpaceDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserCategorizedBoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardRespNoData
import java.io.InputStream
import kotlinx.coroutines.flow.Flow
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberIdPagingSourceParams
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardTabType

interface WorkboardRepository {
    suspend fun getClientVersion(accountId: AccountId): ClientVersion

    suspend fun getMyBoardList(accountId: AccountId): List<UserCategorizedBoardDto>

    suspend fun getFixedBoards(accountId: AccountId): List<UserBoardDto>

    suspend fun getCanUseGridBoard(accountId: AccountId): Boolean

    suspend fun getJoinableBoardList(accountId: AccountId): List<BoardDto>

    /**
     * Groups the account's boards into a map keyed by Category, whereas getMyBoardList returns a
     * list of categorized entries; getFoldingCategories uses the same Category key for its fold
     * flags.
     */
    suspend fun getAllCategorizedWithUserBoards(accountId: AccountId): Map<Category, List<UserBoardDto>>

    /**
     * Takes only board ids, while getFixedBoards returns full UserBoardDto entries, so a caller
     * maps the boards it holds to ids before saving.
     */
    suspend fun saveFixedBoard(
        accountId: AccountId,
        fixedBoards: List<Long>
    )

    /**
     * Each of the three notification feeds returns a paging source of NotificationDto without
     * suspending; items load page by page when the source is consumed, not during this call.
     */
    fun getNotifications(accountId: AccountId): WorkboardPagingSource<NotificationDto>

    fun getNotificationsNew(accountId: AccountId): WorkboardPagingSource<NotificationDto>

    fun getNotificationsPersonal(accountId: AccountId): WorkboardPagingSource<NotificationDto>

    suspend fun readNotificationAll(accountId: AccountId)

    /**
     * Marking a single notification returns a NotificationReadDto, whereas readNotificationAll
     * returns nothing.
     */
    suspend fun readNotification(
        accountId: AccountId,
        notificationId: Long,
    ): NotificationReadDto

    suspend fun getShareableSpaces(
        accountId: AccountId,
        query: String?,
    ): List<ShareableSpaceDto>

    suspend fun getSuggestGridSpaces(
        accountId: AccountId,
        boardId: Long,
        query: String?
    ): List<SharingSpaceDto>

    suspend fun getNewInvitations(accountId: AccountId): List<BoardInvitationNotificationDto>

    /**
     * Accepting and rejecting both take the board and the invitation's notification id, and both
     * yield a WorkboardRespNoData rather than the board itself.
     */
    suspend fun acceptInvitation(
        accountId: AccountId,
        boardId: Long,
        notificationId: Long,
    ): WorkboardRespNoData

    suspend fun rejectInvitation(
        accountId: AccountId,
        boardId: Long,
        notificationId: Long,
    ): WorkboardRespNoData

    suspend fun getBoard(
        accountId: AccountId,
        boardId: Long,
    ): BoardDto

    /**
     * Unlike the calls around it, this needs no AccountId; the board id alone is passed.
     */
    suspend fun getWorkboardTabType(boardId: Long): WorkboardTabType

    suspend fun getBoardDetail(
        accountId: AccountId,
        boardId: Long,
    ): BoardDetailDto

    /**
     * checkBoardJoined and isAdmin each answer with a Boolean per board; joinBoard and leaveBoard
     * return nothing, so a caller that needs the new membership reads it again with
     * checkBoardJoined.
     */
    suspend fun checkBoardJoined(
        accountId: AccountId,
        boardId: Long,
    ): Boolean

    suspend fun joinBoard(
        accountId: AccountId,
        boardId: Long,
    )

    suspend fun isAdmin(
        accountId: AccountId,
        boardId: Long,
    ): Boolean

    suspend fun leaveBoard(
        accountId: AccountId,
        boardId: Long,
    )

    /**
     * enableMemberInvite lets members other than the manager invite; spaceIds are the workspaces the
     * board is shared with.
     */
    suspend fun updateBoard(
        accountId: AccountId,
        boardId: Long,
        title: String,
        desc: String,
        predefinedThumbnailId: Int,
        predefinedBackgroundId: Int,
        isPublic: Boolean,
        enableMemberInvite: Boolean,
        spaceIds: List<Long>
    ): BoardDto

    /**
     * Feeds, a board's posts and bookmarked posts are all paged PostDto sources; only getPosts is
     * scoped to a board.
     */
    fun getFeeds(accountId: AccountId): WorkboardPagingSource<PostDto>

    fun getPosts(accountId: AccountId, boardId: Long): WorkboardPagingSource<PostDto>

    fun getBookmarkPosts(accountId: AccountId): WorkboardPagingSource<PostDto>

    suspend fun getPost(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
    ): PostDto

    suspend fun getPostThread(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
    ): PostDto

    /**
     * Takes the whole PostDto rather than ids and returns nothing, so the toggled state is not
     * handed back here; toggleReaction, by contrast, returns the post's reactions.
     */
    suspend fun toggleBookmark(
        accountId: AccountId,
        post: PostDto,
    )

    suspend fun toggleReaction(
        accountId: AccountId,
        post: PostDto,
        reaction: Reaction,
    ): PostReactionsDto

    /**
     * A paging source of members; getBoardMemberList returns them in one list, and
     * getBoardMemberListInSpaces also takes the space ids to look in.
     */
    fun getBoardMembers(accountId: AccountId, boardId: Long): WorkboardPagingSource<MemberDto>

    suspend fun getBoardMemberList(
        accountId: AccountId,
        boardId: Long,
    ): List<MemberDto>

    /**
     * One page of the board's member user ids, with the key of the next page (null after the last).
     */
    suspend fun getBoardMemberIds(
        accountId: AccountId,
        boardId: Long,
        pagingSourceParams: BoardMemberIdPagingSourceParams,
    ): Pair<List<Long>, BoardMemberIdPagingSourceParams?>

    suspend fun getSharingSpaces(accountId: AccountId, boardId: Long): List<SharingSpaceDto>

    suspend fun getBoardMemberListInSpaces(
        accountId: AccountId,
        boardId: Long,
        spaceIds: List<Long>,
    ): List<MemberDto>

    /**
     * Reads the file from inputStream and reports progress as Int values through onProgress; the
     * post and comment calls below refer to attachments only by Long ids in attachmentIds.
     */
    suspend fun uploadAttachment(
        accountId: AccountId,
        boardId: Long,
        uriInfo: UriInfo,
        inputStream: InputStream,
        onProgress: (Int) -> Unit
    ): AttachmentDto

    suspend fun deleteAttachment(
        accountId: AccountId,
        boardId: Long,
        attachmentId: Long,
    )

    @Throws(JsonProcessingException::class)
    suspend fun newPost(
        accountId: AccountId,
        boardId: Long,
        content: String,
        attachmentIds: List<Long>
    ): PostDto

    suspend fun getPostWithRecentChildren(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
    ): PostDto

    /**
     * The comment goes under the post given by postId on the same board; unlike modifyPost, this
     * returns the new PostDto.
     */
    @Throws(JsonProcessingException::class)
    suspend fun newComment(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
        content: String,
        attachmentIds: List<Long>
    ): PostDto

    @Throws(JsonProcessingException::class)
    suspend fun modifyPost(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
        content: String,
        attachmentIds: List<Long>
    )

    suspend fun deletePost(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
    )

    /**
     * boardId may be null, so suggestions can be requested without a board.
     */
    suspend fun getSuggestMemberIds(
        accountId: AccountId,
        query: String,
        boardId: Long?,
    ): List<Long>

    fun getBoardImages(accountId: AccountId, boardId: Long): WorkboardPagingSource<AttachmentDto>

    suspend fun getBoardImagesList(accountId: AccountId, boardId: Long): List<AttachmentDto>

    /**
     * type is nullable, so a search can run without a BoardType filter.
     */
    fun searchBoard(
        accountId: AccountId,
        query: String,
        isContainJoinedBoards: Boolean,
        type: BoardType?
    ): WorkboardPagingSource<BoardDto>

    /** Boards the account joined whose name matches the filter. */
    fun searchJoinedBoardPagingSource(accountId: AccountId, filter: String): WorkboardPagingSource<BoardDto>

    /** Boards the account can join but has not, whose name matches the filter. */
    fun searchJoinableBoardPagingSource(accountId: AccountId, filter: String): WorkboardPagingSource<BoardDto>

    fun getMyPosts(accountId: AccountId): WorkboardPagingSource<PostDto>

    fun getUserPosts(
        accountId: AccountId,
        userId: Long,
    ): WorkboardPagingSource<PostDto>

    /**
     * Takes the attachment id as a String, whereas deleteAttachment takes a Long, so a caller
     * holding a Long converts it first.
     */
    suspend fun requestDocViewer(
        accountId: AccountId,
        attachmentId: String,
    )

    suspend fun getBoardBackgrounds(accountId: AccountId): List<PredefinedImageDto>

    suspend fun getBoardThumbnails(accountId: AccountId): List<PredefinedImageDto>

    /**
     * Folding state is set and read without an account and without suspending;
     * getFoldingCategories returns it as a map from Category to whether that category is folded.
     */
    fun updateFoldingCategories(
        category: Category,
        isFolded: Boolean,
    )

    fun getFoldingCategories(): Map<Category, Boolean>

    /**
     * registerNotice and unregisterNotice address a post by board and post id and return nothing.
     */
    suspend fun registerNotice(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
    )

    suspend fun unregisterNotice(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
    )

    suspend fun getWorkboardEnable(accountId: AccountId): Boolean

    /**
     * isSharedByGrid makes a board shared with the workspaces of spaceIds.
     */
    suspend fun createBoard(
        accountId: AccountId,
        title: String,
        desc: String,
        predefinedThumbnailId: Int,
        predefinedBackgroundId: Int,
        isPublic: Boolean,
        enableMemberInvite: Boolean,
        isSharedByGrid: Boolean,
        spaceIds: List<Long>
    ): BoardDto

    /**
     * The Flow only delivers polling results; refreshPolling, allFetch and fetchAllAnnouncements
     * are separate suspend calls, and of these only fetchAllAnnouncements reports failure through
     * a Result.
     */
    fun observePolling(): Flow<PollingDto>

    suspend fun refreshPolling()

    /** Refreshes the workboard polling state (badges, new posts); a failure is only logged. */
    suspend fun allFetch()

    /** Refreshes the announcements the polling carries. */
    suspend fun fetchAllAnnouncements(): Result<Unit>
}
