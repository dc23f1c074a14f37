/*
 * Something with a fixed id and a reassignable name.
 */
package com.jalroro.kakaowork.domain.model.search

interface Pick {
    val id: Long
    var name: String
}
