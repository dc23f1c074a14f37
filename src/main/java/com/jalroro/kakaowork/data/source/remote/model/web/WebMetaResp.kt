/*
 * Bundles the SSO, handover and view type metadata of one response; each part is required and
 * non-nullable.
 */
package com.jalroro.kakaowork.data.source.remote.model.web

import com.fasterxml.jackson.annotation.JsonProperty

data class WebMetaResp(
    @JsonProperty("sso_meta")
    val ssoMeta: SSOMetaDto,
    @JsonProperty("handover_meta")
    val handoverMeta: HandoverDto,
    @JsonProperty("view_type_meta")
    val viewTypeMeta: ViewTypeMetaDto
)
