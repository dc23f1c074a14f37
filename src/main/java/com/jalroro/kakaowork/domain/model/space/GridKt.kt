/*
 * Adds Grid checks based on name emptiness and space-id membership.
 */
@file:JvmName("GridKt")

package com.jalroro.kakaowork.domain.model.space

fun Grid.isGridSpace() = name.isNotEmpty()

fun Grid.isNotGridSpace() = name.isEmpty()

fun Grid.isGroupCompany(spaceId: Long) =
	spaceIds.contains(spaceId)

/**
 * Ids 3 and 7 yield "3,7", in the set's iteration order.
 */
fun Grid.spaceIdsString() =
	spaceIds.joinToString(separator = ",")
