/*
 * Data class exception whose message is built from code and errorMessage.
 */
package com.jalroro.kakaowork.domain.error

data class RestV2Exception(
    val code: String,
    val errorMessage: String
) : Exception("code : $code / message : $errorMessage")
