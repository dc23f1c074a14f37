/*
 * Organization reply whose five properties can only be set inside the class, so callers can read
 * them but not change them; id stays 0 and the rest stay null when their keys are absent.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.User
import com.kakao.agit.model.organization.Ancestor
import com.kakao.agit.model.organization.Node

class OrganizationResult : KeepClassFromProguard {

    @JsonProperty("id")
    var id: Long = 0
        private set

    @JsonProperty("name")
    var name: String? = null
        private set

    @JsonProperty("ancestors")
    var ancestors: List<Ancestor>? = null
        private set

    @JsonProperty("members")
    var memberList: List<User>? = null
        private set

    @JsonProperty("node")
    var node: Node? = null
        private set
}
