/*
 * Holds four colors and a font color as hex strings, and is Serializable so it can go through Java
 * serialization.
 */
package com.jalroro.kakaowork.data.source.remote.model

import java.io.Serializable

data class ColorSetDto(
    val a: String,
    val b: String,
    val c: String,
    val d: String,
    val font: String
) : Serializable {
    companion object {
        /**
         * Builds a fallback set of fixed hex values with a black font color.
         */
        fun default(): ColorSetDto {
            return ColorSetDto(
                a = "#EFF1F2",
                b = "#81909C",
                c = "#C6D0D9",
                d = "#22262F",
                font = "#000000"
            )
        }
    }
}
