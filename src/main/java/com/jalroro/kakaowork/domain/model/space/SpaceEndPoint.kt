/*
 * Holds four endpoint strings for a space; isEmpty compares all of them with EMPTY by data-class
 * equality.
 */
package com.jalroro.kakaowork.domain.model.space

data class SpaceEndPoint(
    val http: String,
    val wss: String,
    val kageCdn: String,
    val meeting: String
) {
    fun isEmpty() = this == EMPTY

    companion object {
        val EMPTY = SpaceEndPoint("", "", "", "")
    }
}
