/*
 * Reads the "master_secret_backup" JSON field into the single non-null string smsb.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SmsbResp(
    @JsonProperty("master_secret_backup") val smsb: String
)
