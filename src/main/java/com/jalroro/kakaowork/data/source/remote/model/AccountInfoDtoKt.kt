/*
 * Builds a GridResp from account info, using an empty space list, id 0 and an empty name when grid
 * data is missing.
 */
@file:JvmName("AccountInfoDtoKt")

package com.jalroro.kakaowork.data.source.remote.model

fun AccountInfoDto.toGrid(): GridResp {
    return GridResp(
        spaceGroup ?: emptyList(),
        GridDto(
            grid?.id ?: 0,
            grid?.name ?: ""
        ),
        emptyList()
    )
}
