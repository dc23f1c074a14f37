package com.kakao.agit

import java.net.URI

/**
 * The workboard server's host, from the base URL Agit.init set.
 */
object ServerHost {
    @JvmStatic
    fun getHost(): String = runCatching { URI(Constants.baseUrl).host }.getOrNull().orEmpty()
}
