package com.kakao.agit.retrofit.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The workboard server's calls on parties (teams that a post can mention as @@alias), as retrofit makes them.
 */
interface PartiesService {
    @GET("/api/parties/{partyId}")
    fun getParty(@Path("partyId") partyId: Long): Observable<TeamResult>

    @GET("/api/parties/by_alias")
    fun getPartyByAlias(@Query("alias") alias: String): Observable<TeamResult>

    @GET("/api/parties/{partyId}/users")
    fun getPartyUsers(@Path("partyId") partyId: Long): Observable<PartyUsersResult>
}
