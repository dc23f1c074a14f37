/*
 * Null-tolerant emptiness checks on a user result: a null result or chunk counts as empty and
 * never as not empty.
 */
@file:JvmName("UserResultKt")

package com.jalroro.kakaowork.domain.model.user

fun UserResult?.isEmpty(): Boolean {
    val chunk = this?.chunk
    return chunk==null || chunk.isEmpty()
}

fun UserResult?.isNotEmpty(): Boolean {
    val chunk = this?.chunk
    return chunk?.isNotEmpty() ?: false
}

fun UserResult?.isNullOrEmpty(): Boolean {
    return this==null || isEmpty()
}
