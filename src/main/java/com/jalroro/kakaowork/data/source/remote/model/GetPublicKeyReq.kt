/*
 * Request payload listing the user ids whose public keys are wanted.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GetPublicKeyReq(@JsonProperty("user_ids") val userIds: List<Long>) : RTPayload
