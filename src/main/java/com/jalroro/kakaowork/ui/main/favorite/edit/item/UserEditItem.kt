package com.jalroro.kakaowork.ui.main.favorite.edit.item

import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.ui.user.list.item.DeptUserItem

/** A favourite member row of the edit list. */
class UserEditItem(user: User?) : DeptUserItem(user)
