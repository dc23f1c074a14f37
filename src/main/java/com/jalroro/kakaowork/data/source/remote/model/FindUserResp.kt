/*
 * Response body holding the single user id that a user lookup returns.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FindUserResp(@JsonProperty("user_id") val userId: Long)
