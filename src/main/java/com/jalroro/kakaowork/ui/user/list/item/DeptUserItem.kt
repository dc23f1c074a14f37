package com.jalroro.kakaowork.ui.user.list.item

import com.jalroro.kakaowork.domain.model.user.User

/**
 * A member row of a department or user list. The row's view model puts the refreshed user back
 * on it, so later reads see the latest data.
 */
open class DeptUserItem(var user: User?)
