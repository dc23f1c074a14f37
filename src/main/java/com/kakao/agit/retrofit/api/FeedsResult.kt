/*
 * Jackson binds wall messages, comments and a next_url string, each null when absent. Only
 * comments lacks @JvmField, so Java reaches it through accessors.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.wall.WallMessage

class FeedsResult: KeepClassFromProguard {

    @JvmField
    @JsonProperty("wall_messages")
    var wallMessages: List<WallMessage>? = null

    @JvmField
    @JsonProperty("next_url")
    var nextUrl: String? = null

    @JsonProperty("comments")
    var comments: List<WallMessage>? = null

}
