/*
 * Implements the workboard repository on top of a remote workboard service, a local space-property
 * table, workboard preferences and a user cache. Most calls build a service for the given account
 * through the factory, first resolve the account's space id via getSpaceId when the endpoint is
 * space-scoped, and return the response's `data`. Calls that return posts pass them through
 * getMentionInfoAugmented, which fetches all mentioned users in one batch and fills in mention
 * display names in place. Polling state is shared through one RefreshableFlow that merges an
 * initial fetch with values pushed by refresh and getPollingInfo, while paged lists are exposed
 * through WorkboardPagingSource, which turns a cursor-based loader into Paging pages.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberIdPagingSourceParams
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fasterxml.jackson.core.type.TypeReference
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.local.database.dao.SpacePropertyDao
import com.jalroro.kakaowork.data.source.local.preference.impl.WorkboardPreferenceProvider
import com.jalroro.kakaowork.data.source.remote.model.InputStreamRequestBody
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.workboard.AddPostReactionDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardCreationRequestDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardInvitationNotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardUpdateRequestDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Category
import com.jalroro.kakaowork.data.source.remote.model.workboard.ClientVersion
import com.jalroro.kakaowork.data.source.remote.model.workboard.CreatePostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.MemberDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.ModifyPostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationReadDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Paged
import com.jalroro.kakaowork.data.source.remote.model.workboard.PollingDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostReactionsDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PredefinedImageDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.ProseMirrorDocument
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.data.source.remote.model.workboard.SetBoardNoticeDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.ShareableSpaceDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.SharingSpaceDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.StatementNode
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserCategorizedBoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardResp
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardRespNoData
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardTabType
import com.jalroro.kakaowork.data.source.remote.service.WorkboardAttachmentService
import com.jalroro.kakaowork.data.source.remote.service.WorkboardService
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import okhttp3.MultipartBody
import java.io.InputStream
import kotlin.coroutines.coroutineContext

/**
 * The class holds no per-account state: the account is passed to each call and a service is
 * created per call, so only pollingInfo and the injected sources are shared between calls.
 */
class WorkboardRepositoryImpl internal constructor(
    private val workboardServiceFactory: ServiceFactory<WorkboardService>,
    private val workboardAttachmentServiceFactory: ServiceFactory<WorkboardAttachmentService>,
    private val preferenceProvider: PreferenceProvider,
    private val spacePropertyDao: SpacePropertyDao,
    private val workboardPreferenceProvider: WorkboardPreferenceProvider,
    private val userCache: UserCache,
) : WorkboardRepository {
    /**
     * Shared polling state; observePolling exposes its flow, and readNotification,
     * readNotificationAll and refreshPolling push new values into it through refresh.
     */
    private val pollingInfo: RefreshableFlow<PollingDto> = run {
        RefreshableFlow(
            flow = flow {
                // Uses the locally stored account, not a caller-supplied one; any failure is
                // turned into PollingDto.DEFAULT so collectors always get a first value.
                emit(runCatching {
                    workboardServiceFactory.create(preferenceProvider.localAccount.entry.accountId).getPollingAll().data
                }.getOrDefault(PollingDto.DEFAULT))
                // Suspends 600,000 ms after the single emission before this upstream completes;
                // forced values from forceFlow still arrive through the merge meanwhile.
                delay(600_000)
            },
            loader = {
                runCatching { getPollingInfo() }.getOrDefault(PollingDto.DEFAULT)
            }
        )
    }

    /**
     * Unlike the initial emission, this throws on failure; on success it also emits the value into
     * forceFlow, so observers see it even when called outside refresh.
     */
    private suspend fun getPollingInfo(): PollingDto {
        return workboardServiceFactory.create(preferenceProvider.localAccount.entry.accountId)
            .getPollingAll()
            .data
            .also {
                // Called from the loader during refresh, this emits once here and then refresh
                // emits the same value again; distinctUntilChanged drops the second copy when the
                // two are equal.
                pollingInfo.forceFlow.emit(it)
            }
    }

    /**
     * AGIT and NONE both count as disabled; only the WORKBOARD outcome returns true.
     */
    override suspend fun getWorkboardEnable(accountId: AccountId): Boolean {
        return getWorkboardTabType(accountId) == WorkboardTabType.WORKBOARD
    }

    /**
     * Resolves the account's space id through the user cache, then applies the same rules as the
     * space-id overload below.
     */
    suspend fun getWorkboardTabType(accountId: AccountId): WorkboardTabType {
        val spaceId = getSpaceId(accountId)
        val entity = spacePropertyDao.getSpaceProperty(spaceId)
        // Order matters: a missing row or a disabled flag gives NONE before the URL is looked at;
        // a non-blank URL gives AGIT; otherwise WORKBOARD. Example: enabled with a URL of "  " is
        // blank, so the result is WORKBOARD.
        return when {
            entity == null -> WorkboardTabType.NONE
            !entity.enableWorkboard -> WorkboardTabType.NONE
            !entity.workboardUrl.isNullOrBlank() -> WorkboardTabType.AGIT
            else -> WorkboardTabType.WORKBOARD
        }
    }

    /**
     * Same decision as the account overload, but keyed directly by space id so no user lookup is
     * made.
     */
    override suspend fun getWorkboardTabType(spaceId: Long): WorkboardTabType {
        val entity = spacePropertyDao.getSpaceProperty(spaceId)
        return when {
            entity == null -> WorkboardTabType.NONE
            !entity.enableWorkboard -> WorkboardTabType.NONE
            !entity.workboardUrl.isNullOrBlank() -> WorkboardTabType.AGIT
            else -> WorkboardTabType.WORKBOARD
        }
    }

    override suspend fun getNewInvitations(accountId: AccountId): List<BoardInvitationNotificationDto> {
        return workboardServiceFactory.create(accountId)
            .getNewInvitations()
            .data
    }

    /**
     * Sends the fixed arguments "OPEN" and false and no cursor, so only the contents of that
     * single response are returned.
     */
    override suspend fun getJoinableBoardList(accountId: AccountId): List<BoardDto> {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId)
            .getJoinableBoardList(spaceId, "OPEN", false)
            .data
            .contents
    }

    override suspend fun isAdmin(
        accountId: AccountId,
        boardId: Long
    ): Boolean {
        val spaceId = getSpaceId(accountId)
        val resp = workboardServiceFactory.create(accountId).isAdmin(spaceId, boardId)
        // Null data, or data whose enabled flag is not exactly true, both count as not admin.
        return resp.data?.enabled == true
    }

    override suspend fun getSharingSpaces(accountId: AccountId, boardId: Long): List<SharingSpaceDto> {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId)
            .getSharingSpaces(spaceId, boardId)
            .data
    }

    override suspend fun getBoardMemberList(accountId: AccountId, boardId: Long): List<MemberDto> {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId)
            .getBoarMembers(spaceId, boardId)
            .data
            .contents
    }

    /**
     * Fetches one page of members starting at the given cursor and reduces it to user ids plus the
     * parameters for the next page.
     */
    override suspend fun getBoardMemberIds(
        accountId: AccountId,
        boardId: Long,
        pagingSourceParams: BoardMemberIdPagingSourceParams,
    ): Pair<List<Long>, BoardMemberIdPagingSourceParams?> {
        val spaceId = getSpaceId(accountId)
        val paged = workboardServiceFactory.create(accountId)
            .getBoarMembers(spaceId, boardId, cursor = pagingSourceParams.cursor)
            .data
        // A null cursor from the server yields null next parameters, signalling the last page;
        // otherwise the page number advances by one. Example: page 2 with a returned cursor "d"
        // gives parameters (3, "d").
        return paged.contents.map { it.userId } to
            paged.cursor?.let { BoardMemberIdPagingSourceParams(pagingSourceParams.page + 1, it) }
    }

    /**
     * Any failure, including the space-id lookup, is swallowed and reported as an empty list, so
     * callers cannot tell an error from having no boards.
     */
    override suspend fun getMyBoardList(accountId: AccountId): List<UserCategorizedBoardDto> {
        return runCatching {
            val spaceId = getSpaceId(accountId)
            workboardServiceFactory.create(accountId).getUserBoardList(spaceId, accountId.value).data
        }.getOrElse {
            emptyList()
        }
    }

    override suspend fun getFixedBoards(accountId: AccountId): List<UserBoardDto> {
        return runCatching {
            workboardServiceFactory.create(accountId)
                .getFixedBoards()
                .data
        }.getOrElse {
            emptyList()
        }
    }

    /**
     * The outcome of the request is discarded and errors are caught, so the call completes
     * normally whether or not the save succeeded.
     */
    override suspend fun saveFixedBoard(accountId: AccountId, boardId: List<Long>) {
        runCatching {
            workboardServiceFactory.create(accountId)
                .saveFixedBoard(boardId)
        }
    }

    override suspend fun getAllCategorizedWithUserBoards(
        accountId: AccountId
    ): Map<Category, List<UserBoardDto>> {
        // Flattens the category groups into a map; if the response repeats a category, associate
        // keeps the last group for it.
        return workboardServiceFactory.create(accountId).getAllCategorizedWithUserBoards()
            .data.associate {
                it.category to it.boards
            }
    }

    override suspend fun getBoard(accountId: AccountId, boardId: Long): BoardDto {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId).getBoard(spaceId, boardId).data
    }

    override suspend fun getBoardDetail(accountId: AccountId, boardId: Long): BoardDetailDto {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId).getBoardDetail(spaceId, boardId).data
    }

    override suspend fun joinBoard(accountId: AccountId, boardId: Long) {
        val spaceId = getSpaceId(accountId)
        workboardServiceFactory.create(accountId).joinBoard(spaceId, boardId, accountId.value)
    }

    /**
     * The request goes to the given URL with "/0" appended; nothing is returned to the caller.
     */
    override suspend fun requestDocViewer(accountId: AccountId, url: String) {
        workboardServiceFactory.create(accountId).requestDocViewer("$url/0")
    }

    override suspend fun leaveBoard(accountId: AccountId, boardId: Long) {
        val spaceId = getSpaceId(accountId)
        workboardServiceFactory.create(accountId).leaveBoard(spaceId, boardId, accountId.value)
    }

    override suspend fun getBoardImagesList(
        accountId: AccountId,
        boardId: Long
    ): List<AttachmentDto> {
        val spaceId = getSpaceId(accountId)
        // A null cursor fetches only the first page; getBoardImages below pages through the rest.
        return workboardServiceFactory.create(accountId)
            .getImages(spaceId, boardId, null)
            .data.contents
    }

    /**
     * Membership is judged solely by whether the member lookup for the account's own user returns
     * non-null data.
     */
    override suspend fun checkBoardJoined(accountId: AccountId, boardId: Long): Boolean {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId).getBoardMember(
            spaceId,
            boardId,
            accountId.value
        ).data != null
    }

    /**
     * The post and its children come back with mention display names filled in from the user
     * cache.
     */
    override suspend fun getPost(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
    ): PostDto {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId).getPost(spaceId, boardId, postId)
            .data
            .let { getMentionInfoAugmented(accountId, it) }
    }

    override suspend fun getPostThread(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
    ): PostDto {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId).getPostThread(spaceId, boardId, postId)
            .data
            .let { getMentionInfoAugmented(accountId, it) }
    }

    override suspend fun getPostWithRecentChildren(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
    ): PostDto {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId).getPostWithRecentChildren(spaceId, boardId, postId)
            .data
            .let { getMentionInfoAugmented(accountId, it) }
    }

    /**
     * A null query is sent as an empty string.
     */
    override suspend fun getSuggestGridSpaces(
        accountId: AccountId,
        boardId: Long,
        query: String?,
    ): List<SharingSpaceDto> {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId).getSuggestGridSpaces(spaceId, boardId, query.orEmpty())
            .data
    }

    override suspend fun getSuggestMemberIds(
        accountId: AccountId,
        query: String,
        boardId: Long?,
    ): List<Long> {
        // Suggestions are capped at 50 by the request and reduced to user ids; boardId may be
        // null.
        return workboardServiceFactory.create(accountId).getMemberSuggest(query, boardId, 50)
            .items
            .map { it.item.id }
    }

    override suspend fun getBoardMemberListInSpaces(
        accountId: AccountId,
        boardId: Long,
        spaceIds: List<Long>
    ): List<MemberDto> {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId).getBoarMembers(spaceId, boardId, spaceIds)
            .data
            .contents
    }

    override suspend fun getShareableSpaces(
        accountId: AccountId,
        boardId: String?,
    ): List<ShareableSpaceDto> {
        val api = workboardServiceFactory.create(accountId)
        // A null boardId selects the service overload that takes no board.
        return if (boardId == null) {
            api.getShareableSpaces()
        } else {
            api.getShareableSpaces(boardId)
        }.data
    }

    /**
     * Looks up the account's own user in the cache, using the account value as the user id. Every
     * space-scoped call runs this first, so a failing lookup fails the call before any board
     * request is sent.
     */
    suspend fun getSpaceId(accountId: AccountId): Long {
        return userCache.getUser(accountId, accountId.value).spaceId
    }

    override suspend fun readNotification(
        accountId: AccountId,
        notificationId: Long,
    ): NotificationReadDto {
        // The polling refresh happens only after the read request succeeds; refresh suspends until
        // all current polling collectors have received the new value.
        return workboardServiceFactory.create(accountId).readNotification(notificationId)
            .data
            .also {
                pollingInfo.refresh()
            }
    }

    override suspend fun readNotificationAll(accountId: AccountId) {
        // The response is not returned; only the follow-up polling refresh is observable by
        // callers.
        workboardServiceFactory.create(accountId).readNotificationAll()
            .also {
                pollingInfo.refresh()
            }
    }

    /**
     * content is a JSON string parsed with the shared Jackson mapper into a ProseMirrorDocument;
     * malformed JSON throws here before any request is made.
     */
    override suspend fun modifyPost(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
        content: String,
        attachmentIds: List<Long>,
    ) {
        val spaceId = getSpaceId(accountId)
        workboardServiceFactory.create(accountId).modifyPost(
            spaceId,
            boardId,
            postId,
            ModifyPostDto(
                content = NeroObjectMapper.objectMapper.readValue(
                    content,
                    object : TypeReference<ProseMirrorDocument>() {}
                ),
                attachmentIds = attachmentIds,
            )
        )
    }

    override suspend fun deletePost(
        accountId: AccountId,
        boardId: Long,
        postId: Long
    ) {
        val spaceId = getSpaceId(accountId)
        workboardServiceFactory.create(accountId).deletePost(
            spaceId,
            boardId,
            postId
        )
    }

    /**
     * Parses content the same way as modifyPost, so invalid JSON fails before the request; the
     * created reply is returned with mention names applied.
     */
    override suspend fun newComment(
        accountId: AccountId,
        boardId: Long,
        postId: Long,
        content: String,
        attachmentIds: List<Long>,
    ): PostDto {
        val spaceId = getSpaceId(accountId)
        // Passing the post as parentId makes this a reply; newPost sends null for a top-level
        // post.
        return workboardServiceFactory.create(accountId).createPost(
            spaceId,
            boardId,
            CreatePostDto(
                parentId = postId,
                content = NeroObjectMapper.objectMapper.readValue(
                    content,
                    object : TypeReference<ProseMirrorDocument>() {}
                ),
                attachmentIds = attachmentIds,
            )
        )
            .data
            .let { getMentionInfoAugmented(accountId, it) }
    }

    override suspend fun newPost(
        accountId: AccountId,
        boardId: Long,
        content: String,
        attachmentIds: List<Long>,
    ): PostDto {
        // Creates a top-level post; the returned post is passed through mention augmentation like
        // the other post reads.
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId).createPost(
            spaceId,
            boardId,
            CreatePostDto(
                parentId = null,
                content = NeroObjectMapper.objectMapper.readValue(
                    content,
                    object : TypeReference<ProseMirrorDocument>() {}
                ),
                attachmentIds = attachmentIds,
            )
        )
            .data
            .let { getMentionInfoAugmented(accountId, it) }
    }

    /**
     * Registers the post as the board's notice via a request body, while unregisterNotice below
     * passes the post id directly.
     */
    override suspend fun registerNotice(accountId: AccountId, boardId: Long, postId: Long) {
        val spaceId = getSpaceId(accountId)
        workboardServiceFactory.create(accountId).setBoardNotice(
            spaceId,
            boardId,
            SetBoardNoticeDto(postId)
        )
    }

    override suspend fun unregisterNotice(accountId: AccountId, boardId: Long, postId: Long) {
        val spaceId = getSpaceId(accountId)
        workboardServiceFactory.create(accountId).unsetBoardNotice(
            spaceId,
            boardId,
            postId
        )
    }

    /**
     * The loader swallows fetch errors and yields PollingDto.DEFAULT, so observers then receive
     * the default value instead of an exception.
     */
    override suspend fun refreshPolling() {
        pollingInfo.refresh()
    }

    override suspend fun allFetch() {
        // Failures are logged as warnings and not rethrown.
        runCatching { refreshPolling() }.onFailure { timber.log.Timber.w(it) }
    }

    /**
     * Same refresh as allFetch, but the caller receives any failure as a Result.
     */
    override suspend fun fetchAllAnnouncements(): Result<Unit> = runCatching { refreshPolling() }

    /**
     * The merged flow is cold: each new collector runs the initial fetch again, while values
     * pushed through forceFlow reach every active collector.
     */
    override fun observePolling(): Flow<PollingDto> = pollingInfo.flow

    override suspend fun getClientVersion(accountId: AccountId): ClientVersion {
        // Always asks for the "android" client version.
        return workboardServiceFactory.create(accountId).getClientVersion("android").data
    }

    override suspend fun getCanUseGridBoard(accountId: AccountId): Boolean =
        workboardServiceFactory.create(accountId).getCanUserGridBoard().data

    /**
     * The space id is resolved inside the loader, so each page load repeats the user-cache lookup
     * and a failure there becomes a paging error.
     */
    override fun getBoardImages(accountId: AccountId, boardId: Long) =
        WorkboardPagingSource { continuationKey ->
            val spaceId = getSpaceId(accountId)
            workboardServiceFactory.create(accountId).getImages(spaceId, boardId, continuationKey)
        }

    override suspend fun deleteAttachment(accountId: AccountId, boardId: Long, attachmentId: Long) {
        val spaceId = getSpaceId(accountId)
        workboardServiceFactory.create(accountId).deleteAttachment(spaceId, boardId, attachmentId)
    }

    /**
     * Streams the file as a multipart part named "upload_file" with the file's display name;
     * InputStreamRequestBody receives the progress callback and the caller's coroutine context.
     */
    override suspend fun uploadAttachment(
        accountId: AccountId,
        boardId: Long,
        fileInfo: UriInfo,
        inputStream: InputStream,
        callback: (Int) -> Unit
    ): AttachmentDto {
        val spaceId = getSpaceId(accountId)
        return workboardAttachmentServiceFactory.create(accountId).uploadAttachment(
            spaceId,
            boardId,
            MultipartBody.Part.createFormData(
                "upload_file",
                fileInfo.displayName,
                InputStreamRequestBody(
                    inputStream = inputStream,
                    onProgressUpdate = callback,
                    uriInfo = fileInfo,
                    coroutineContext = coroutineContext
                )
            )
        )
            .data
    }

    /**
     * The DTO is built positionally, so the argument order must match BoardCreationRequestDto's
     * constructor; enableMemberInvite is sent as 1 or 0.
     */
    override suspend fun createBoard(
        accountId: AccountId,
        title: String,
        desc: String,
        predefinedThumbnailId: Int,
        predefinedBackgroundId: Int,
        isPublic: Boolean,
        enableMemberInvite: Boolean,
        isSharedByGrid: Boolean,
        spaceIds: List<Long>
    ): BoardDto {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId).createBoard(
            spaceId,
            BoardCreationRequestDto(
                title,
                desc,
                predefinedThumbnailId,
                predefinedBackgroundId,
                isPublic,
                if (enableMemberInvite) 1 else 0,
                isSharedByGrid,
                spaceIds
            )
        ).data
    }

    override suspend fun updateBoard(
        accountId: AccountId,
        boardId: Long,
        title: String,
        desc: String,
        predefinedThumbnailId: Int,
        predefinedBackgroundId: Int,
        isPublic: Boolean,
        enableMemberInvite: Boolean,
        spaceIds: List<Long>
    ): BoardDto {
        // Arguments are positional here too and must follow BoardUpdateRequestDto's constructor
        // order.
        val spaceId = getSpaceId(accountId)
        // enableMemberInvite is sent as invitation permission level 1 or 0, not as a boolean.
        return workboardServiceFactory.create(accountId).updateBoard(
            spaceId,
            boardId,
            BoardUpdateRequestDto(
                title,
                desc,
                predefinedThumbnailId,
                predefinedBackgroundId,
                isPublic,
                if (enableMemberInvite) 1 else 0,
                spaceIds
            )
        ).data
    }

    override suspend fun getBoardThumbnails(accountId: AccountId): List<PredefinedImageDto> {
        return workboardServiceFactory.create(accountId).getBoardThumbnails().data
    }

    override suspend fun getBoardBackgrounds(accountId: AccountId): List<PredefinedImageDto> {
        return workboardServiceFactory.create(accountId).getBoardBackgrounds().data
    }

    override suspend fun acceptInvitation(
        accountId: AccountId,
        boardId: Long,
        invitationId: Long
    ): WorkboardRespNoData {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId)
            .acceptInvitation(spaceId, boardId, accountId.value, invitationId)
    }

    override suspend fun rejectInvitation(
        accountId: AccountId,
        boardId: Long,
        invitationId: Long
    ): WorkboardRespNoData {
        val spaceId = getSpaceId(accountId)
        return workboardServiceFactory.create(accountId)
            .rejectInvitation(spaceId, boardId, accountId.value, invitationId)
    }

    /**
     * The direction comes only from the passed post's isBookmarked flag; the server state is not
     * read first, so an outdated snapshot sends the opposite request.
     */
    override suspend fun toggleBookmark(accountId: AccountId, post: PostDto) {
        val spaceId = getSpaceId(accountId)
        workboardServiceFactory.create(accountId).apply {
            val boardId = post.board.id
            val postId = post.id
            if (!post.isBookmarked) {
                addBookmark(spaceId, boardId, postId)
            } else {
                deleteBookmark(spaceId, boardId, postId)
            }
        }
    }

    override suspend fun toggleReaction(
        accountId: AccountId,
        post: PostDto,
        reaction: Reaction
    ): PostReactionsDto {
        val spaceId = getSpaceId(accountId)
        // A reaction counts as already added when the account's own id is in that reaction's user
        // list; null reactions count as not added. Example: for LIKE with like containing 42 and
        // the account value 42, the reaction is deleted.
        val isAdded = post.reactions?.run {
            when (reaction) {
                Reaction.LIKE -> like.contains(accountId.value)
                Reaction.DISLIKE -> dislike.contains(accountId.value)
            }
        } ?: false
        return workboardServiceFactory.create(accountId).run {
            val boardId = post.board.id
            val postId = post.id
            // Both branches return a response whose data is the post's reaction state after the
            // change.
            if (!isAdded) {
                addReaction(spaceId, boardId, postId, AddPostReactionDto(reaction.value))
            } else {
                deleteReaction(spaceId, boardId, postId, reaction.value)
            }
        }.data
    }

    /**
     * Only folded categories are stored, so every key maps to true; a category missing from the
     * map is unfolded, never false.
     */
    override fun getFoldingCategories(): Map<Category, Boolean> {
        return workboardPreferenceProvider.foldingCategories
            .get()
            .associateWith { true }
    }

    /**
     * Folding adds the category to the stored collection and unfolding removes it, each as a
     * single compute update.
     */
    override fun updateFoldingCategories(category: Category, isFolded: Boolean) {
        if (isFolded) {
            workboardPreferenceProvider.foldingCategories.compute {
                it + category
            }
        } else {
            workboardPreferenceProvider.foldingCategories.compute {
                it - category
            }
        }
    }

    /**
     * Each page's contents get mention names before being handed to Paging; copy keeps the cursor
     * and other response fields unchanged.
     */
    override fun getPosts(accountId: AccountId, boardId: Long): WorkboardPagingSource<PostDto> {
        return WorkboardPagingSource { key ->
            val spaceId = getSpaceId(accountId)
            val resp = workboardServiceFactory.create(accountId).getPosts(spaceId, boardId, key)
            resp.copy(
                data = resp.data.copy(
                    contents = getMentionInfoAugmented(accountId, resp.data.contents)
                )
            )
        }
    }

    /**
     * The foreground account both authenticates the request and resolves the space id and
     * mentioned users; userId selects whose posts are listed.
     */
    override fun getUserPosts(
        foregroundAccountId: AccountId,
        userId: Long,
    ): WorkboardPagingSource<PostDto> {
        return WorkboardPagingSource {
            val resp = workboardServiceFactory.create(foregroundAccountId).getUserPosts(getSpaceId(foregroundAccountId), userId, it)
            resp.copy(
                data = resp.data.copy(
                    contents = getMentionInfoAugmented(foregroundAccountId, resp.data.contents)
                )
            )
        }
    }

    /**
     * Not space-scoped: the cursor alone drives the request, then contents are augmented like the
     * other post lists.
     */
    override fun getMyPosts(accountId: AccountId): WorkboardPagingSource<PostDto> {
        return WorkboardPagingSource { cursor ->
            val resp = workboardServiceFactory.create(accountId).getMyPosts(cursor)
            resp.copy(
                data = resp.data.copy(
                    contents = getMentionInfoAugmented(accountId, resp.data.contents)
                )
            )
        }
    }

    override fun getBookmarkPosts(accountId: AccountId): WorkboardPagingSource<PostDto> {
        return WorkboardPagingSource { cursor ->
            val resp = workboardServiceFactory.create(accountId).getBookmarkPosts(cursor)
            resp.copy(
                data = resp.data.copy(
                    contents = getMentionInfoAugmented(accountId, resp.data.contents)
                )
            )
        }
    }

    /**
     * Notification pages are returned as received, without mention augmentation.
     */
    override fun getNotifications(accountId: AccountId): WorkboardPagingSource<NotificationDto> =
        WorkboardPagingSource { cursor -> workboardServiceFactory.create(accountId).getNotifications(cursor) }

    override fun getNotificationsPersonal(accountId: AccountId): WorkboardPagingSource<NotificationDto> =
        WorkboardPagingSource { cursor -> workboardServiceFactory.create(accountId).getNotificationsPersonal(cursor) }

    override fun getNotificationsNew(accountId: AccountId): WorkboardPagingSource<NotificationDto> =
        WorkboardPagingSource { cursor -> workboardServiceFactory.create(accountId).getNotificationsNew(cursor) }

    /**
     * Like getBoardImages, the space id is resolved inside each page load.
     */
    override fun getBoardMembers(accountId: AccountId, boardId: Long) =
        WorkboardPagingSource { continuationKey ->
            val spaceId = getSpaceId(accountId)
            workboardServiceFactory.create(accountId).getBoarMembers(spaceId, boardId, cursor = continuationKey)
        }

    override fun searchBoard(
        accountId: AccountId,
        query: String,
        isContainJoinedBoards: Boolean,
        type: BoardType?,
    ) = WorkboardPagingSource { continuationKey ->
        // Joined boards are left out unless asked for.
        workboardServiceFactory.create(accountId).searchBoards(
            query = query,
            cursor = continuationKey,
            boardType = type?.name,
            joined = if (isContainJoinedBoards) null else false
        )
    }

    /**
     * Restricts the search to boards the user has joined.
     */
    override fun searchJoinedBoardPagingSource(accountId: AccountId, filter: String) =
        WorkboardPagingSource { cursor ->
            workboardServiceFactory.create(accountId).searchBoards(query = filter, cursor = cursor, joined = true)
        }

    /**
     * Restricts the search to boards the user has not joined.
     */
    override fun searchJoinableBoardPagingSource(accountId: AccountId, filter: String) =
        WorkboardPagingSource { cursor ->
            workboardServiceFactory.create(accountId).searchBoards(query = filter, cursor = cursor, joined = false)
        }

    /**
     * Feed pages receive the same mention augmentation as board post pages.
     */
    override fun getFeeds(accountId: AccountId): WorkboardPagingSource<PostDto> {
        return WorkboardPagingSource { cursor ->
            val resp = workboardServiceFactory.create(accountId).getFeeds(cursor)
            resp.copy(
                data = resp.data.copy(
                    contents = getMentionInfoAugmented(accountId, resp.data.contents)
                )
            )
        }
    }

    /**
     * Mutates the post in place: for each mention node in each paragraph, sets its mentionInfo.
     * Nodes that are not mentions are skipped, and a mention whose user is missing from userMap
     * keeps its previous mentionInfo.
     */
    private suspend fun applyMentionInfo(post: PostDto, userMap: Map<Long, User>) {
        post.content?.content?.forEach { paragraph ->
            paragraph.content.forEach { statement ->
                if (statement !is StatementNode.MentionNode) {
                    return@forEach
                }
                val id = statement.attrs.id
                // An id of 0 is never fetched from the cache, so its display name is taken from
                // the node's own label.
                if (id == 0L) {
                    statement.mentionInfo = StatementNode.MentionNode.MentionInfo(
                        displayName = statement.attrs.label
                    )
                    return@forEach
                }
                userMap[id]?.let { user ->
                    statement.mentionInfo = StatementNode.MentionNode.MentionInfo(user.displayName)
                }
            }
        }
    }

    /**
     * Wraps a single post in a list so both paths share one batch lookup; the list has one
     * element, so first() cannot fail.
     */
    suspend fun getMentionInfoAugmented(
        foregroundAccountId: AccountId,
        post: PostDto,
    ): PostDto {
        return getMentionInfoAugmented(foregroundAccountId, listOf(post)).first()
    }

    /**
     * Collects mention ids from the posts and their direct children, fetches those users in one
     * cache call, and applies names to every post and child. The same list instance is returned,
     * with its posts changed in place.
     */
    suspend fun getMentionInfoAugmented(
        foregroundAccountId: AccountId,
        posts: List<PostDto>,
    ): List<PostDto> {
        // Only one level of children is scanned; null documents are dropped after collection.
        val documents = buildList {
            for (post in posts) {
                add(post.content)
                for (child in post.children.orEmpty()) {
                    add(child.content)
                }
            }
        }.filterNotNull()
        // 누구를 가져올지 수집
        val mentionUserIds = documents
            .asSequence()
            .flatMap {
                it.content ?: emptyList()
            }
            .flatMap {
                it.content
            }
            .mapNotNull {
                (it as? StatementNode.MentionNode)?.attrs?.id?.takeIf { value -> value > 0 }
            }
            .toSet()
        // If the cache returns several users with the same id, toMap keeps the last one.
        val users = userCache.getUsers(foregroundAccountId, mentionUserIds).map {
            it.id to it
        }.toMap()
        posts.forEach { post ->
            applyMentionInfo(post, users)
            post.children?.forEach {
                applyMentionInfo(it, users)
            }
        }

        return posts
    }

    /**
     * Combines a base flow with values pushed on demand and hides consecutive duplicates from
     * collectors.
     */
    class RefreshableFlow<T>(
        flow: Flow<T>,
        private val loader: suspend () -> T
    ) {
        /**
         * Has no replay or buffer: emit suspends until every current collector has taken the
         * value, and a value emitted with no collector is dropped.
         */
        internal val forceFlow = MutableSharedFlow<T>()
        /**
         * distinctUntilChanged works per collector, comparing each value with the previous one
         * that collector saw, whichever source it came from.
         */
        val flow = merge(
            flow,
            forceFlow,
        ).distinctUntilChanged()

        /**
         * Any exception from loader propagates to the caller of refresh and nothing is emitted.
         */
        suspend fun refresh() {
            forceFlow.emit(loader())
        }
    }

    /**
     * Adapts a cursor-based loader to Paging with String keys: a null key loads the first page and
     * the response cursor becomes the next key.
     */
    class WorkboardPagingSource<T : Any>(
        private val loader: suspend (key: String?) -> WorkboardResp<Paged<T>>
    ) : PagingSource<String, T>() {
        /**
         * Returning null makes a refresh after invalidation start again from the first page.
         */
        override fun getRefreshKey(state: PagingState<String, T>): String? {
            return null
        }

        override suspend fun load(params: LoadParams<String>): LoadResult<String, T> {
            return try {
                // The previous key is always null, so paging only moves forward; a null cursor in
                // the response ends the list.
                loader(params.key)
                    .data.run {
                        LoadResult.Page(
                            contents,
                            null,
                            cursor
                        )
                    }
            } catch (e: Throwable) {
                // Any exception from the loader, including the space-id lookup inside it, is
                // returned to Paging as an error result instead of being thrown.
                LoadResult.Error(e)
            }
        }
    }
}
