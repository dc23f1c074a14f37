/*
 * Wraps the "voters" list of a poll item as Member objects; null when the key is absent.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.Member

class PollItemDetailResult : KeepClassFromProguard {

    @JsonProperty("voters")
    @JvmField
    var voterList: List<Member>? = null

}
