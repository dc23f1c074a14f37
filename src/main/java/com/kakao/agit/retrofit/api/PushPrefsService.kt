package com.kakao.agit.retrofit.api

import com.kakao.agit.model.AgitResponseBody
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The board member's own preference that GroupNotificationsActivity's feed switch sends: whether the board's posts
 * show in the member's feed.
 */
interface PushPrefsService {
    @FormUrlEncoded
    @PUT("/api/members/{memberId}/feed")
    fun updatePersonalFeedStatus(
        @Path("memberId") memberId: Long,
        @Field("show_in_feeds") showInFeeds: Boolean
    ): Observable<AgitResponseBody>
}
