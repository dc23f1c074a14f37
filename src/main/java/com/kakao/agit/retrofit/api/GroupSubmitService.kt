package com.kakao.agit.retrofit.api

import com.kakao.agit.model.AgitResponseBody
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.PUT
import retrofit2.http.Path

/** The boards of a category (GroupPickerActivity's submit), on ServiceLocator's retrofit. */
class GroupSubmitService(val api: Api) {
    interface Api {
        /** Sets the category's boards to [groupIds]. */
        @FormUrlEncoded
        @PUT("/api/categories/{categoryId}/groups")
        fun submitGroups(@Path("categoryId") categoryId: Long, @Field("group_ids[]") groupIds: List<String>): Observable<AgitResponseBody>
    }
}
