/*
 * Wraps a UsersService and passes through user lookups, group and invitation listings, settings,
 * status updates and searches unchanged. fetchUsersByIds is the one added helper; it adapts a List
 * of ids to the array form the service takes. The nested classes are Jackson holders for user,
 * user-list, wall-message and invitation responses. Their lateinit fields must be filled by
 * parsing before they are read, or reading them throws.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.Groups
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.User
import com.kakao.agit.model.inviation.WorkboardGroupInvitation
import com.kakao.agit.model.organization.Organization
import com.kakao.agit.model.wall.WallMessage
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

class UsersApi(private val service: UsersService) : UsersService {

    @GET("/api/users/{userId}")
    override fun getUser2(@Path("userId") userId: Long): Observable<UserResult> {
        return service.getUser2(userId)
    }


    @GET("/api/users/by_agit_id")
    override fun getUserByAgitId(@QueryMap params: Map<String, String>): Observable<UserResult> {
        return service.getUserByAgitId(params)
    }

    @GET("/api/users/by_ids")
    override fun getUsersByIds(@Query("ids[]") ids: Array<Any>): Single<UsersResult> {
        return service.getUsersByIds(ids)
    }

    /**
     * Copies the list into an Array<Any> for the repeated ids[] query parameter. For example,
     * listOf(3L, 7L) yields ids[]=3&ids[]=7, and an empty list sends no ids at all.
     */
    fun fetchUsersByIds(ids: List<Long>): Single<UsersResult> {
        return service.getUsersByIds(ids.toTypedArray<Any>())
    }

    @GET("/api/users/{userId}/groups")
    override fun getUserGroups(@Path("userId") userId: Long): Observable<Groups> {
        return service.getUserGroups(userId)
    }

    @GET("/api/users/{userId}/settings")
    override fun getUserSettings(@Path("userId") userId: Long): Observable<String> {
        return service.getUserSettings(userId)
    }

    @GET("/api/users/{userId}/group_invitations")
    override fun getUserGroupInvitations(@Path("userId") userId: Long): Observable<GroupInvitationsResult> {
        return service.getUserGroupInvitations(userId)
    }

    @PUT("/api/users/{userId}/set_status")
    override fun setUserStatus(@Path("userId") userId: Long, @Body requestBody: RequestBody): Single<UserResult> {
        return service.setUserStatus(userId, requestBody)
    }

    /**
     * Both query values are declared with encoded set, so the caller must already have URL-encoded
     * the search text.
     */
    @GET("/api/users/search")
    override fun searchUsers(@Query(value = "q", encoded = true) query: String, @Query(value = "created_at", encoded = true) createdAt: Long): Observable<String> {
        return service.searchUsers(query, createdAt)
    }

    /**
     * Holds a batch of wall messages together with totalCount, hasMore and nextUrl. isRefresh is
     * marked JsonIgnore, so it is never read from or written to JSON and only app code sets it.
     */
    class UserPostResult : KeepClassFromProguard {
        @JsonProperty("total_count")
        var totalCount: Int = 0
        @JsonProperty("has_more")
        var hasMore: Boolean = false
        @JsonProperty("next_url")
        var nextUrl: String? = null

        @JsonProperty("wall_messages")
        lateinit var wallMessages: List<WallMessage>

        @JsonIgnore
        var isRefresh: Boolean = false
    }

    class UserResult : KeepClassFromProguard {
        @JsonProperty("user")
        lateinit var user: User
    }

    /**
     * Has no JsonProperty annotations, so JSON keys must match the property names as written,
     * created_at included.
     */
    class UsersResult : KeepClassFromProguard {
        var changed: Boolean = false
        var users: List<User>? = null
        var organizations: List<Organization>? = null
        var created_at: Long = 0
    }

    class GroupInvitationsResult : KeepClassFromProguard {
        /**
         * Copies the status entry of the changed_user map into changedUser; a null or empty map,
         * or one without status, leaves changedUser false.
         */
        @JsonProperty("changed_user")
        private fun unpackPlanet(userInfo: Map<String, Any?>?) {
            if (userInfo != null && !userInfo.isEmpty()) {
                if (userInfo.containsKey("status")) {
                    changedUser = userInfo["status"] as Boolean
                }
            }
        }

        var changedUser: Boolean = false
        @JsonProperty("group_invitations")
        lateinit var groupInvitations: List<WorkboardGroupInvitation>
    }
}
