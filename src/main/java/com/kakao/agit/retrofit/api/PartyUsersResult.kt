/*
 * Wraps the "party_users" list of a reply; partyUsers stays null when that key is missing.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.PartyUser

class PartyUsersResult : KeepClassFromProguard {
    @JsonProperty("party_users")
    @JvmField
    var partyUsers: List<PartyUser>? = null
}
