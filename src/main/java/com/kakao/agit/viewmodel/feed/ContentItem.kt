package com.kakao.agit.viewmodel.feed

import com.kakao.agit.model.User
import com.kakao.agit.model.wall.WallMessage

/** One post of a feed, with the user who reads it (the signed-in user). */
data class ContentItem(val post: WallMessage, val currentUser: User)
