/*
 * Holds five color set strings, which toColorSet turns into ColorSet.
 */
package com.jalroro.kakaowork.data.source.local.database.model

data class ColorSetEntity(
    val a: String,
    val b: String,
    val c: String,
    val d: String,
    val font: String,
)
