/*
 * Adds checks that recognise placeholder users and builds one from a bare id with spaceId 0.
 */
@file:JvmName("UserKt")

package com.jalroro.kakaowork.domain.model.user

fun User.isEmpty(): Boolean {
    return id==0L
}

val User.isStub: Boolean
    get() {
        return spaceId == 0L && this.name.isEmpty()
    }

fun Long.stubUser(): User {
    return User(
        id = this,
        spaceId = 0,
        isBot = false,
        personalInfoAgreed = false,
    )
}
