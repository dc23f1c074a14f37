/*
 * Converts between the feed's SimpleUser and its stored entity form by copying id and name each
 * way.
 */
@file:JvmName("SimpleUserEntityExtKt")

package com.jalroro.kakaowork.data.source.local.database.model

import com.jalroro.kakaowork.domain.model.message.block.normal.feed.SimpleUser

fun SimpleUser.toEntity() = SimpleUserEntity(id, name)

fun SimpleUserEntity.toSimpleUser() = SimpleUser(id, name)
