/*
 * Response that carries one group name from the "agit_group_name" JSON field.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ValidateUrlResp(@JsonProperty("agit_group_name") val agitGroupName: String)
