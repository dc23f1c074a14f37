package com.jalroro.kakaowork.ui.user.list.viewmodel

import com.jalroro.kakaowork.domain.model.user.stubUser
import com.jalroro.kakaowork.ui.user.list.item.DeptUserItem

/** A row for this user id, holding a stub user until the row's view model loads the real one. */
fun Long.getDeptUserItem(): DeptUserItem = DeptUserItem(stubUser())
