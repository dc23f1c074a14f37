package com.jalroro.kakaowork.ui.organization.item

import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.ui.user.list.item.DeptUserItem

/** A department leader's row: labelled as leader, shown only when [isVisible]. */
class RoleUserItem(user: User?, val isVisible: Boolean) : DeptUserItem(user)
