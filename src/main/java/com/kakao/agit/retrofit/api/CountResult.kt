/*
 * Jackson binds the count field, which stays 0 when the response omits it.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard

class CountResult: KeepClassFromProguard {

    @JvmField
    @JsonProperty("count")
    var count: Int = 0
}
