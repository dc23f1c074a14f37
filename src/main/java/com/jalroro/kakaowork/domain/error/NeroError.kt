/*
 * An IOException, so IO-failure handlers catch it; its message joins from, statusCode, code and
 * errorMessage, leaving description out.
 */
package com.jalroro.kakaowork.domain.error

import com.jalroro.kakaowork.data.source.remote.model.ErrorDescriptionDto
import java.io.IOException

data class NeroError(
    val from: String,
    val statusCode: String = "",
    val code: String,
    val errorMessage: String = "",
    val description: ErrorDescriptionDto? = null
) : IOException("from : $from / status code : $statusCode / code : $code / message : $errorMessage")
