/*
 * Function object that returns true only for users whose status is ACTIVATED.
 */
package com.jalroro.kakaowork.ui.picker

import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType

class ActivatedUserPredicate : (User) -> Boolean by ({ user -> user.status == UserStatusType.ACTIVATED })
