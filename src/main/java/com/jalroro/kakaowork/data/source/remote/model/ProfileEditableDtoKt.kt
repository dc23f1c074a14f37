/*
 * Converts the Jackson-bound DTO into the domain ProfileEditable, copying all six flags by name;
 * JvmName fixes the Java class name.
 */
@file:JvmName("ProfileEditableDtoKt")

package com.jalroro.kakaowork.data.source.remote.model

import com.jalroro.kakaowork.domain.model.profile.ProfileEditable

fun ProfileEditableDto.toProfileEditable() = ProfileEditable(
    name = name,
    nickname = nickname,
    avatar = avatar,
    birthday = birthday,
    tel = tel,
    ipt = ipt
)
