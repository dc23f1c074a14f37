/*
 * Groups a set of space ids under one id and name.
 */
package com.jalroro.kakaowork.domain.model.space

data class Grid(val id: Int, val name: String, val spaceIds: Set<Long>) {
	companion object {
		val EMPTY = Grid(0, "empty", setOf())
	}
}
