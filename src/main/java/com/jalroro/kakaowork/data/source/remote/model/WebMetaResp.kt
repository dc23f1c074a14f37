/*
 * Response holding SSO, handover and viewer metadata; the whiteList field is read from the JSON
 * key view_type_meta.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WebMetaResp(
  @JsonProperty("sso_meta")
  val ssoMeta: SSOMetaDto,
  @JsonProperty("handover_meta")
  val handoverMeta: HandoverDto,
  @JsonProperty("view_type_meta")
  val whiteList: WhiteListDto
)
