/*
 * Pairs a zone's two endpoint strings; isEmpty needs both to match EMPTY's.
 */
package com.jalroro.kakaowork.domain.model.space

data class ZoneEndPoint(
    val http: String,
    val kageCdn: String
) {
    fun isEmpty(): Boolean = this == EMPTY

    companion object {
        val EMPTY = ZoneEndPoint("", "")
    }
}
