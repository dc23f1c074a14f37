/*
 * Holds the Team object parsed from the party key of a response; it stays null when that key is
 * absent.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.Team

class TeamResult : KeepClassFromProguard {

    @JsonProperty("party")
    var team: Team? = null
}
