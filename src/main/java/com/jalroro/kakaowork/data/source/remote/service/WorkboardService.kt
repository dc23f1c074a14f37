/*
 * Declares the Retrofit HTTP contract for the workboard backend. It covers boards, membership and
 * invitations, posts with reactions and bookmarks, notifications, attachments, sharing spaces and
 * the client version check. Retrofit builds the implementation at runtime, so each method is one
 * request whose verb, path, query and body come only from its annotations. Every function is
 * suspend, so a call suspends rather than blocking the caller. When the return type is a body and
 * not a Response, a non-2xx status arrives as an HttpException instead of a value.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.workboard.AddPostReactionDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.AdminDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardCreationRequestDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDetailDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardInvitationNotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardUpdateRequestDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.CategoryWithUserBoardsDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.ClientVersion
import com.jalroro.kakaowork.data.source.remote.model.workboard.CreatePostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.MemberDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.ModifyPostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationReadDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Paged
import com.jalroro.kakaowork.data.source.remote.model.workboard.PollingDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostReactionsDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.PredefinedImageDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.SetBoardNoticeDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.ShareableSpaceDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.SharingSpaceDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.UserCategorizedBoardDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardNullableResp
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardResp
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardRespJoinableBoard
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardRespNoData
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardRespSuggestMember

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every path begins with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path the base URL carries; the "/api" and "/file" prefixes therefore land on the same host.
 */
interface WorkboardService {
    /**
     * boardType is nullable and Retrofit leaves a null query value out of the URL, while joined is
     * a non-null Boolean and is always sent as "true" or "false".
     */
    @GET("/api/auth/v0/spaces/{space_id}/boards")
    suspend fun getJoinableBoardList(
        @Path("space_id") spaceId: Long,
        @Query("board_type") boardType: String?,
        @Query("joined") joined: Boolean,
    ): WorkboardResp<WorkboardRespJoinableBoard>

    /**
     * getBoardDetail below requests the same path with a "/detail" suffix and decodes into
     * BoardDetailDto instead of BoardDto.
     */
    @GET("/api/auth/v0/spaces/{space_id}/boards/{board_id}")
    suspend fun getBoard(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
    ): WorkboardResp<BoardDto>

    @GET("/api/auth/v0/spaces/{space_id}/boards/{board_id}/detail")
    suspend fun getBoardDetail(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
    ): WorkboardResp<BoardDetailDto>

    @GET("/api/auth/v0/categories/boards")
    suspend fun getAllCategorizedWithUserBoards(
    ): WorkboardResp<List<CategoryWithUserBoardsDto>>

    /**
     * getFixedBoards and saveFixedBoard share one path: the GET reads the pinned boards and the
     * PUT sends a new set of ids.
     */
    @GET("/api/auth/v0/boards/pinned")
    suspend fun getFixedBoards(
    ): WorkboardResp<List<UserBoardDto>>

    /**
     * The list itself, not a wrapping object, is the request body; an empty list is still sent as
     * a body.
     */
    @PUT("/api/auth/v0/boards/pinned")
    suspend fun saveFixedBoard(
        @Body selectedBoardIds: List<Long>,
    ): WorkboardRespNoData

    /**
     * createBoard POSTs to the space's board collection, while updateBoard PATCHes the
     * single-board path that getBoard reads; both decode the resulting BoardDto.
     */
    @POST("/api/auth/v0/spaces/{space_id}/boards")
    suspend fun createBoard(
        @Path("space_id") spaceId: Long,
        @Body body: BoardCreationRequestDto,
    ): WorkboardResp<BoardDto>

    @PATCH("/api/auth/v0/spaces/{space_id}/boards/{board_id}")
    suspend fun updateBoard(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Body body: BoardUpdateRequestDto,
    ): WorkboardResp<BoardDto>

    /**
     * The invitee is named by userId in the path and the inviting user by the inviter_id query
     * parameter; rejectInvitation takes the same arguments and differs only in its last path
     * segment.
     */
    @PUT("/api/auth/v0/spaces/{space_id}/boards/{board_id}/users/{user_id}/invitations/accept")
    suspend fun acceptInvitation(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("user_id") userId: Long,
        @Query("inviter_id") inviterId: Long,
    ): WorkboardRespNoData

    @PUT("/api/auth/v0/spaces/{space_id}/boards/{board_id}/users/{user_id}/invitations/reject")
    suspend fun rejectInvitation(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("user_id") userId: Long,
        @Query("inviter_id") inviterId: Long,
    ): WorkboardRespNoData

    @GET("/api/auth/v0/notifications/invitations/new")
    suspend fun getNewInvitations(
    ): WorkboardResp<List<BoardInvitationNotificationDto>>

    @GET("/api/auth/v0/spaces/{space_id}/users/{user_id}/boards")
    suspend fun getUserBoardList(
        @Path("space_id") spaceId: Long,
        @Path("user_id") userId: Long,
    ): WorkboardResp<List<UserCategorizedBoardDto>>

    /**
     * This call uses WorkboardNullableResp, the same wrapper isAdmin uses, rather than the
     * WorkboardResp found on most methods.
     */
    @GET("/api/auth/v0/spaces/{space_id}/boards/{board_id}/users/{user_id}/members")
    suspend fun getBoardMember(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("user_id") userId: Long,
    ): WorkboardNullableResp<MemberDto>

    /**
     * space_ids is a list, so Retrofit repeats the parameter once per element. For example, [3, 7]
     * becomes space_ids=3&space_ids=7. A null list, like a null cursor, adds nothing to the URL.
     * Kotlin fills in the default of 50 before Retrofit's proxy is called, so limit is always
     * sent.
     */
    @GET("/api/auth/v0/spaces/{space_id}/boards/{board_id}/members/all")
    suspend fun getBoarMembers(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Query("space_ids") spaceIds: List<Long>? = null,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int = 50,
    ): WorkboardResp<Paged<MemberDto>>

    /**
     * Joining uses POST on ".../members/join" and leaving uses DELETE on ".../members/unjoin";
     * neither sends a body and both return WorkboardRespNoData.
     */
    @POST("/api/auth/v0/spaces/{space_id}/boards/{board_id}/users/{user_id}/members/join")
    suspend fun joinBoard(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("user_id") userId: Long,
    ): WorkboardRespNoData

    @DELETE("/api/auth/v0/spaces/{space_id}/boards/{board_id}/users/{user_id}/members/unjoin")
    suspend fun leaveBoard(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("user_id") userId: Long,
    ): WorkboardRespNoData

    /**
     * query and limit are always sent, while board_id is dropped from the URL when boardId is
     * null.
     */
    @GET("/api/auth/v0/suggest/members")
    suspend fun getMemberSuggest(
        @Query("query") query: String,
        @Query("board_id") boardId: Long?,
        @Query("limit") limit: Int,
    ): WorkboardRespSuggestMember

    /**
     * includeDescription is non-nullable with a default of true, so search_desc is always present;
     * every other filter defaults to null and stays out of the URL until the caller sets it.
     */
    @GET("/api/auth/v0/search/boards")
    suspend fun searchBoards(
        @Query("q") query: String?,
        @Query("search_desc") includeDescription: Boolean = true,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null,
        @Query("board_type") boardType: String? = null,
        @Query("joined") joined: Boolean? = null,
    ): WorkboardResp<Paged<BoardDto>>

    /**
     * Both parameters are nullable, so a call with both null requests the path with no query
     * string at all.
     */
    @GET("/api/auth/v0/suggest/boards")
    suspend fun getBoardSuggest(
        @Query("q") query: String?,
        @Query("limit") limit: Int?,
    ): WorkboardResp<List<BoardSuggestDto>>

    /**
     * getMyPosts, getBookmarkPosts and getFeeds share one shape: a single optional cursor that is
     * left out of the URL when null, and a Paged<PostDto> result.
     */
    @GET("/api/auth/v0/my_posts")
    suspend fun getMyPosts(
        @Query("cursor") cursor: String?,
    ): WorkboardResp<Paged<PostDto>>

    @GET("/api/auth/v0/bookmarks")
    suspend fun getBookmarkPosts(
        @Query("cursor") cursor: String?,
    ): WorkboardResp<Paged<PostDto>>

    @GET("/api/auth/v0/feeds")
    suspend fun getFeeds(
        @Query("cursor") cursor: String?,
    ): WorkboardResp<Paged<PostDto>>

    /**
     * This list and the "/new" and "/personal" lists take the same nullable cursor and return the
     * same Paged<NotificationDto>, differing only in path.
     */
    @GET("/api/auth/v0/notifications")
    suspend fun getNotifications(
        @Query("cursor") cursor: String?,
    ): WorkboardResp<Paged<NotificationDto>>

    /**
     * POSTs to the per-notification read path and decodes NotificationReadDto, whereas
     * readNotificationAll posts to read_all with no id and gets no data back.
     */
    @POST("/api/auth/v0/notifications/{notification_id}/read")
    suspend fun readNotification(
        @Path("notification_id") notificationId: Long,
    ): WorkboardResp<NotificationReadDto>

    @GET("/api/auth/v0/notifications/new")
    suspend fun getNotificationsNew(
        @Query("cursor") cursor: String?,
    ): WorkboardResp<Paged<NotificationDto>>

    @GET("/api/auth/v0/notifications/personal")
    suspend fun getNotificationsPersonal(
        @Query("cursor") cursor: String?,
    ): WorkboardResp<Paged<NotificationDto>>

    @POST("/api/auth/v0/notifications/read_all")
    suspend fun readNotificationAll(
    ): WorkboardRespNoData

    /**
     * createPost and getPosts share this collection path; the POST carries CreatePostDto and
     * decodes the resulting PostDto.
     */
    @POST("/api/auth/v0/spaces/{space_id}/boards/{board_id}/posts")
    suspend fun createPost(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Body body: CreatePostDto,
    ): WorkboardResp<PostDto>

    @GET("/api/auth/v0/spaces/{space_id}/boards/{board_id}/posts")
    suspend fun getPosts(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Query("cursor") cursor: String?,
    ): WorkboardResp<Paged<PostDto>>

    /**
     * Every parameter after query defaults to null, so a call with only a query sends just q. The
     * date parameters are plain strings, so their format is whatever the caller builds.
     */
    @GET("/api/auth/v0/search/posts")
    suspend fun searchPosts(
        @Query("q") query: String?,
        @Query("user_id") userId: Long? = null,
        @Query("board_id") boardId: Long? = null,
        @Query("date_from") dateFrom: String? = null,
        @Query("date_to") dateTo: String? = null,
        @Query("date_range") dateRange: String? = null,
        @Query("include_comment") includeComment: Boolean? = null,
        @Query("sort") sortOrder: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null,
    ): WorkboardResp<Paged<PostDto>>

    @GET("/api/auth/v0/spaces/{space_id}/users/{user_id}/posts")
    suspend fun getUserPosts(
        @Path("space_id") spaceId: Long,
        @Path("user_id") userId: Long,
        @Query("cursor") cursor: String?,
    ): WorkboardResp<Paged<PostDto>>

    @GET("/api/auth/v0/spaces/{space_id}/boards/{board_id}/posts/{post_id}")
    suspend fun getPost(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("post_id") postId: Long,
    ): WorkboardResp<PostDto>

    /**
     * Unlike createPost this returns WorkboardRespNoData, so a caller that needs the edited post
     * would have to request it again through getPost.
     */
    @PUT("/api/auth/v0/spaces/{space_id}/boards/{board_id}/posts/{post_id}")
    suspend fun modifyPost(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("post_id") postId: Long,
        @Body body: ModifyPostDto,
    ): WorkboardRespNoData

    @DELETE("/api/auth/v0/spaces/{space_id}/boards/{board_id}/posts/{post_id}")
    suspend fun deletePost(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("post_id") postId: Long,
    ): WorkboardRespNoData

    /**
     * Adding sends the reaction as a body, and both add and delete return the post's reactions as
     * PostReactionsDto.
     */
    @POST("/api/auth/v0/spaces/{space_id}/boards/{board_id}/posts/{post_id}/reactions")
    suspend fun addReaction(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("post_id") postId: Long,
        @Body reaction: AddPostReactionDto,
    ): WorkboardResp<PostReactionsDto>

    @DELETE("/api/auth/v0/spaces/{space_id}/boards/{board_id}/posts/{post_id}/reactions")
    suspend fun deleteReaction(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("post_id") postId: Long,
        @Query("reaction") reaction: String,
    ): WorkboardResp<PostReactionsDto>

    /**
     * getPostThread and getPostWithRecentChildren request the same post under different suffixes,
     * and both decode a single PostDto.
     */
    @GET("/api/auth/v0/spaces/{space_id}/boards/{board_id}/posts/{post_id}/thread")
    suspend fun getPostThread(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("post_id") postId: Long,
    ): WorkboardResp<PostDto>

    /**
     * With no return type the suspend call yields Unit and discards any response body, so only a
     * thrown exception signals failure; deleteBookmark works the same way.
     */
    @POST("/api/auth/v0/spaces/{space_id}/boards/{board_id}/posts/{post_id}/bookmark")
    suspend fun addBookmark(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("post_id") postId: Long,
    )

    @DELETE("/api/auth/v0/spaces/{space_id}/boards/{board_id}/posts/{post_id}/bookmark")
    suspend fun deleteBookmark(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("post_id") postId: Long,
    )

    @GET("/api/auth/v0/spaces/{space_id}/boards/{board_id}/posts/{post_id}/recent_children_only")
    suspend fun getPostWithRecentChildren(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("post_id") postId: Long,
    ): WorkboardResp<PostDto>

    /**
     * Uses the "/file" prefix instead of "/api", yet reaches the same host because the path is
     * absolute; like the bookmark calls, it discards the response body.
     */
    @DELETE("/file/auth/v0/spaces/{space_id}/boards/{board_id}/attachments/{attachment_id}")
    suspend fun deleteAttachment(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("attachment_id") attachmentId: Long,
    )

    /**
     * Pages through a board's image attachments with the same nullable cursor as the post lists.
     */
    @GET("/api/auth/v0/spaces/{space_id}/boards/{board_id}/attachments/media/images")
    suspend fun getImages(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Query("cursor") cursor: String?,
    ): WorkboardResp<Paged<AttachmentDto>>

    /**
     * The payload is a bare Boolean inside WorkboardResp.
     */
    @GET("/api/auth/v0/spaces/my/use_grid_board")
    suspend fun getCanUserGridBoard(
    ): WorkboardResp<Boolean>

    @GET("/api/auth/v0/predefined/board/backgrounds")
    suspend fun getBoardBackgrounds(
    ): WorkboardResp<List<PredefinedImageDto>>

    @GET("/api/auth/v0/predefined/board/thumbnails")
    suspend fun getBoardThumbnails(
    ): WorkboardResp<List<PredefinedImageDto>>

    @GET
    suspend fun requestDocViewer(
        @Url viewerUrl: String
    )

    @GET("/api/auth/v0/polling/all")
    suspend fun getPollingAll(): WorkboardResp<PollingDto>

    /**
     * setBoardNotice carries a SetBoardNoticeDto body, while unsetBoardNotice identifies the
     * notice only by the post id in its path.
     */
    @POST("/api/auth/v0/spaces/{space_id}/boards/{board_id}/notices")
    suspend fun setBoardNotice(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Body body: SetBoardNoticeDto,
    ): WorkboardRespNoData

    @DELETE("/api/auth/v0/spaces/{space_id}/boards/{board_id}/notices/{post_id}")
    suspend fun unsetBoardNotice(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Path("post_id") postId: Long,
    ): WorkboardRespNoData

    /**
     * Returns a WorkboardNullableResp<AdminDto> rather than a Boolean.
     */
    @GET("/api/auth/v0/spaces/{space_id}/users/{user_id}/admins")
    suspend fun isAdmin(
        @Path("space_id") spaceId: Long,
        @Path("user_id") userId: Long,
    ): WorkboardNullableResp<AdminDto>

    /**
     * Both sharing-space calls decode List<SharingSpaceDto>, and this search variant adds a
     * required q.
     */
    @GET("/api/auth/v0/spaces/{space_id}/boards/{board_id}/sharing_spaces/search")
    suspend fun getSuggestGridSpaces(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
        @Query("q") query: String,
    ): WorkboardResp<List<SharingSpaceDto>>

    @GET("/api/auth/v0/spaces/{space_id}/boards/{board_id}/sharing_spaces")
    suspend fun getSharingSpaces(
        @Path("space_id") spaceId: Long,
        @Path("board_id") boardId: Long,
    ): WorkboardResp<List<SharingSpaceDto>>

    /**
     * Two overloads share the name getShareableSpaces: this one takes a query and hits a v1 search
     * path, while the no-argument one hits a v0 path. Kotlin picks between them by argument count.
     */
    @GET("/api/auth/v1/search/grid_spaces/for_share")
    suspend fun getShareableSpaces(
        @Query("q") query: String,
    ): WorkboardResp<List<ShareableSpaceDto>>

    @GET("/api/auth/v0/grid_spaces/for_share")
    suspend fun getShareableSpaces(): WorkboardResp<List<ShareableSpaceDto>>

    /**
     * platform is required and is always sent as a query parameter.
     */
    @GET("/api/auth/v0/client_version")
    suspend fun getClientVersion(
        @Query("platform") platform: String,
    ): WorkboardResp<ClientVersion>
}
