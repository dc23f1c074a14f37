/*
 * Holds the subdomain string parsed from a response; because of NON_NULL inclusion, a null
 * subdomain is left out when the object is serialized.
 */
package com.kakao.agit.retrofit.api

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.kakao.agit.model.KeepClassFromProguard

@JsonInclude(JsonInclude.Include.NON_NULL)

class SubDomainResult : KeepClassFromProguard {
    @JsonProperty("subdomain")
    var subdomain: String? = null
}
