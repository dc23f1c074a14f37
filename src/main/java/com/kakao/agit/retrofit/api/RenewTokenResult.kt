/*
 * Carries the renewed token read from the "u_token" key; null if absent.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard

class RenewTokenResult : KeepClassFromProguard {
    @JsonProperty("u_token")
    @JvmField
    var token: String? = null
}
