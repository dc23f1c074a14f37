package com.kakao.agit.search

/**
 * One row of the search view's suggestion list (PersistentSearchView). label is the query the row searches, title the
 * text shown; type tells what tapping the row does (PersistentSearchView.handleSuggestionAction): 0 to 4 a search of
 * that kind (0 everything, 2 files, 3 groups), 5 a member, 6 a group to search in, 100 a post to open, 200 a board to
 * open.
 */
open class SuggestionItem(@JvmField var label: String, @JvmField var title: String) {
    @JvmField
    var type: Int = 0

    @JvmField
    var subtitle: String = ""

    /** The server's rank of a suggestion; SuggestionComparator puts the higher first. */
    @JvmField
    var score: Int = 0

    fun getType(): Int = type

    fun getSubtitle(): String = subtitle
}

/** A member: picking it searches that member's posts (type 5). */
open class UserSuggestionItem(
    query: String,
    @JvmField val userId: Long,
    @JvmField val agitId: String?,
    private val displayName: String?,
    @JvmField val nickname: String?,
    @JvmField val profileImageUrl: String?,
) : SuggestionItem(query, if (displayName.isNullOrEmpty()) nickname.orEmpty() else displayName) {
    init {
        type = 5
        subtitle = agitId.orEmpty()
    }

    fun getDisplayName(): String = title
}

/**
 * The posts of one member in one group (type 5, so picking it narrows the search to that member); isMine marks the
 * signed-in user's own posts.
 */
class PostSuggestionItem(
    query: String,
    @JvmField val groupId: Long,
    @JvmField val groupTitle: String?,
    userId: Long,
    agitId: String?,
    displayName: String?,
    profileImageUrl: String?,
    subtitle: String?,
    @JvmField val isMine: Boolean,
) : UserSuggestionItem(query, userId, agitId, displayName, null, profileImageUrl) {
    constructor(groupId: Long, groupTitle: String?, userId: Long, agitId: String?, displayName: String?,
                profileImageUrl: String?, subtitle: String?, isMine: Boolean) :
        this("", groupId, groupTitle, userId, agitId, displayName, profileImageUrl, subtitle, isMine)

    init {
        if (!subtitle.isNullOrEmpty()) this.subtitle = subtitle
    }
}

/** A group to search in (type 6). */
class GroupSuggestionItem(query: String, @JvmField val groupId: Long, @JvmField val groupName: String) :
    SuggestionItem(query, groupName) {
    init {
        type = 6
    }
}

/** A post to open (type 100). */
class FeedSuggestionItem(query: String, title: String, @JvmField val postId: Long) : SuggestionItem(query, title) {
    init {
        type = 100
    }
}

/** A board to open (type 200). */
class BoardSuggestionItem(query: String, title: String, @JvmField val groupId: Long) : SuggestionItem(query, title) {
    init {
        type = 200
    }
}

/** A row that stands for nothing (no signed-in user to offer "my posts" for); its type matches no action. */
class EmptySuggestionItem : SuggestionItem("", "") {
    init {
        type = -1
    }
}
