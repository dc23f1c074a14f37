package com.kakao.agit.model

/**
 * An item of a list that is diffed: whether two items stand for the same entry, whether that entry looks the same,
 * and which kind of row shows it.
 */
interface DiffableItem {
    fun areItemsTheSame(other: DiffableItem): Boolean

    fun areContentsTheSame(other: DiffableItem): Boolean

    val itemType: Int
}
