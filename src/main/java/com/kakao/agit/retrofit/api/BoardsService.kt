/*
 * Creates a board from three form fields; the two flags go out as the text true or false.
 */
package com.kakao.agit.retrofit.api

import com.kakao.agit.model.AgitResponseBody
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The workboard server's board making (CreateBoardActivity), on ServiceLocator's retrofit. */
interface BoardsService {
    /**
     * No parameter is nullable, so every request carries all three fields.
     */
    @FormUrlEncoded
    @POST("/api/groups")
    fun createGroup(
        @Field("title") title: String,
        @Field("is_public") isPublic: Boolean,
        @Field("allow_invite") allowInvite: Boolean
    ): Observable<AgitResponseBody>
}
