/*
 * A null user or a null displayName both give a fixed placeholder.
 */
package com.jalroro.kakaowork.data.source.remote.model.workboard

val PostUserDto?.name: String
    get() = this?.displayName ?: "{알수없음}"
