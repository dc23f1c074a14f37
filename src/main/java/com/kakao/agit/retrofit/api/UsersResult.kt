/*
 * Holds a user list response: the users, a modified flag and two timestamps. Each is bound to the
 * snake_case key named in its annotation, and the flag and timestamps stay false or 0 when their
 * keys are missing.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.User

class UsersResult : KeepClassFromProguard {

    @JsonProperty("users")
    var users: List<User>? = null
    @JsonProperty("modified")
    var modified: Boolean = false

    @JsonProperty("last_modified_time")
    var lastModifiedTime: Long = 0
    @JsonProperty("last_planet_members_visited_time")
    var lastPlanetMembersVisitedTime: Long = 0
}
