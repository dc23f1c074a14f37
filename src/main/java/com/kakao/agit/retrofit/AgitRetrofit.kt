package com.kakao.agit.retrofit

import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.User
import com.kakao.agit.retrofit.api.AgitUserIdResponse
import com.kakao.agit.retrofit.api.PollItemDetailResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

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

    @JvmStatic
    val v3Api: Api<V3Service> by lazy { Api(ServiceLocator.retrofit.create(V3Service::class.java)) }

    @JvmStatic
    val userApiV3: UserServiceV3 by lazy { ServiceLocator.retrofit.create(UserServiceV3::class.java) }

    @JvmStatic
    val pollApi: Api<PollService> by lazy { Api(ServiceLocator.retrofit.create(PollService::class.java)) }

    /** The calls on boards (ServiceLocator's). */
    @JvmStatic
    val groupsApi: GroupsApi get() = ServiceLocator.groupsApi
}
