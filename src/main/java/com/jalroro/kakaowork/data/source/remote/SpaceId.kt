/*
 * Gives a Long id its own type, distinct from plain Long values.
 */
package com.jalroro.kakaowork.data.source.remote

@JvmInline
value class SpaceId(val value: Long)
