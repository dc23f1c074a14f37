/*
 * Holds four color strings and a font color as one serializable value.
 */
package com.jalroro.kakaowork.domain.model.space

import java.io.Serializable

data class ColorSet(
    val a: String,
    val b: String,
    val c: String,
    val d: String,
    val font: String
) : Serializable {
    companion object {
        /**
         * Builds a new fixed-hex fallback instance on each call.
         */
        fun default(): ColorSet {
            return ColorSet(
                a = "#EFF1F2",
                b = "#81909C",
                c = "#C6D0D9",
                d = "#22262F",
                font = "#000000"
            )
        }
    }
}
