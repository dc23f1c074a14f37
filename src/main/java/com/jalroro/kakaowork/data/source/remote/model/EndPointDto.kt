/*
 * Holds the endpoint strings that Jackson reads from one JSON object, then projects them into two
 * domain endpoint models.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.domain.model.space.SpaceEndPoint
import com.jalroro.kakaowork.domain.model.space.ZoneEndPoint

data class EndPointDto(
    @JsonProperty("kakaowork_http") val http: String,
    @JsonProperty("kakaowork_wss") val wss: String,
    @JsonProperty("kagecdn") val kageCdn: String,
    @JsonProperty("kakaowork_meeting") val meeting: String,
    @JsonProperty("kakaowork_admin") val admin: String,
    @JsonProperty("iam") val iam: String,
) {

    /**
     * Carries http, wss, kageCdn and meeting; admin and iam are left out.
     */
    fun toSpaceEndPoint() = SpaceEndPoint(
        http = http,
        wss = wss,
        kageCdn = kageCdn,
        meeting = meeting,
    )

    /**
     * Narrower projection that keeps only http and kageCdn.
     */
    fun toZoneEndPoint() = ZoneEndPoint(
        http = http,
        kageCdn = kageCdn,
    )
}
