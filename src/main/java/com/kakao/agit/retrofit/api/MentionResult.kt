/*
 * getList returns the "mentions" list whenever it is present, even if empty, else
 * "party_mentions", else null.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.Mention

class MentionResult : KeepClassFromProguard {

    @JsonProperty("party_mentions")
    private var teams: List<Mention>? = null

    @JsonProperty("mentions")
    private var users: List<Mention>? = null

    fun getList(): List<Mention>? {
        return users ?: teams
    }

}
