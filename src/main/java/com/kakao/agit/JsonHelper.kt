package com.kakao.agit

import com.fasterxml.jackson.databind.ObjectMapper

/**
 * The one Jackson mapper the old workboard's models use to print themselves as JSON.
 */
object JsonHelper {
    @JvmField
    val mapper = ObjectMapper()
}
