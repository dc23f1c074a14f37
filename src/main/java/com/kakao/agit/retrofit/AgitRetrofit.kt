package com.kakao.agit.retrofit

import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.User
import com.kakao.agit.retrofit.api.AgitUserIdResponse
import com.kakao.agit.retrofit.api.FeedsResult
import com.kakao.agit.retrofit.api.GroupsApi
import com.kakao.agit.retrofit.api.PollItemDetailResult
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The workboard's server calls that its screens make directly, built on ServiceLocator's retrofit (the workboard
 * server's address, the session's token) once it is set up.
 */
object AgitRetrofit {
    /** A service, as the screens reach it (`v3Api.api`). */
    class Api<S>(@JvmField val api: S)

    interface V3Service {
        /** The workboard user of a messenger user (its kwId). */
        @GET("/api/v3/users/kw_id/{kwId}")
        fun getAgitUserIdFromKwId(@Path("kwId") kwId: Long): Observable<AgitUserIdResponse>
    }

    interface UserServiceV3 {
        @GET("/api/v3/users/{userId}")
        fun getUser(@Path("userId") userId: Long): Observable<User>
    }

    interface PollService {
        /** The members who voted for one item of a poll. */
        @GET("/api/polls/{pollId}/items/{pollItemId}")
        fun getPollItemDetail(@Path("pollId") pollId: Long, @Path("pollItemId") pollItemId: Long): Observable<PollItemDetailResult>
    }

    /** Lists of posts, a page at a time: each page names the next one (its next_url). */
    interface FeedsService {
        /** The signed-in user's posts, mentions, team mentions or bookmarks (ContentType.requestType) matching [query]. */
        @GET("/api/feeds/{type}")
        fun getFeeds(@Path("type") type: String, @Query("q") query: String): Single<FeedsResult>

        /** The posts of a messenger user (its kwId) matching [query]. */
        @GET("/api/v3/users/kw_id/{kwId}/wall_messages")
        fun getUserPosts(@Path("kwId") kwId: Long, @Query("q") query: String): Single<FeedsResult>

        /** The signed-in user's tasks, or a board's, of one status (none: all). */
        @GET("/api/users/me/tasks")
        fun getMyTasks(@Query("status") status: Int?): Single<FeedsResult>

        /** The posts of a board matching [query]. */
        @GET("/api/groups/{groupId}/wall_messages")
        fun getGroupPosts(@Path("groupId") groupId: Long, @Query("q") query: String): Single<FeedsResult>

        @GET("/api/groups/{groupId}/tasks")
        fun getGroupTasks(@Path("groupId") groupId: Long, @Query("status") status: Int?): Single<FeedsResult>

        /** The page at the address the page before gave. */
        @GET
        fun getPage(@Url url: String): Single<FeedsResult>
    }

    @JvmStatic
    val v3Api: Api<V3Service> by lazy { Api(ServiceLocator.retrofit.create(V3Service::class.java)) }

    @JvmStatic
    val userApiV3: UserServiceV3 by lazy { ServiceLocator.retrofit.create(UserServiceV3::class.java) }

    @JvmStatic
    val pollApi: Api<PollService> by lazy { Api(ServiceLocator.retrofit.create(PollService::class.java)) }

    /** The calls on boards (ServiceLocator's). */
    @JvmStatic
    val groupsApi: GroupsApi get() = ServiceLocator.groupsApi

    @JvmStatic
    val feedsApi: FeedsService by lazy { ServiceLocator.retrofit.create(FeedsService::class.java) }
}
