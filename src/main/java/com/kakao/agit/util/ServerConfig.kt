package com.kakao.agit.util

import com.kakao.agit.Constants

/**
 * The workboard server's address, as Agit.init set it.
 */
object ServerConfig {
    @JvmStatic
    fun getBaseUrl(): String = Constants.baseUrl
}
