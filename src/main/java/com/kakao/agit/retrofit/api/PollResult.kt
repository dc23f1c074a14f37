/*
 * Pairs the Poll from "poll" with the WallMessage from "comment"; each is null when its key is
 * missing.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.wall.Poll
import com.kakao.agit.model.wall.WallMessage

class PollResult : KeepClassFromProguard {

    @JsonProperty("poll")
    @JvmField
    var poll: Poll? = null

    @JsonProperty("comment")
    @JvmField
    var comment: WallMessage? = null

}
