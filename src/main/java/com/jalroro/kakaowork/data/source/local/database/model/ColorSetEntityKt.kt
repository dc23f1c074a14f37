/*
 * Converts a ColorSetEntity to the domain ColorSet, passing all five fields in declaration order.
 */
@file:JvmName("ColorSetEntityKt")

package com.jalroro.kakaowork.data.source.local.database.model

import com.jalroro.kakaowork.domain.model.space.ColorSet

fun ColorSetEntity.toColorSet(): ColorSet =
    ColorSet(
        a,
        b,
        c,
        d,
        font,
    )
