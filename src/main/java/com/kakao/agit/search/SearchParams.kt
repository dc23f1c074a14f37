package com.kakao.agit.search

/**
 * What the search screen was opened with (its intent extras): the query and its type, the filter (shown when it
 * has a title or a description, its switch state, target, hint, title and description) and the board, user and
 * folder it narrows to (0 or null when none).
 */
class SearchParams(
    @JvmField val query: String?,
    @JvmField val queryType: Int,
    @JvmField val filterEnabled: Boolean,
    @JvmField val switchOn: Boolean,
    @JvmField val filterTarget: Int,
    @JvmField val filterHint: String?,
    @JvmField val filterTitle: String?,
    @JvmField val filterDescription: String?,
    @JvmField val groupId: Long,
    @JvmField val userId: Long,
    @JvmField val folderId: String?,
)
