/*
 * Carries the URL read from the "access_url" key; null when the reply lacks it.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard

class ResolveSecureLinkResult : KeepClassFromProguard {
    @JsonProperty("access_url")
    var accessUrl: String? = null

}
