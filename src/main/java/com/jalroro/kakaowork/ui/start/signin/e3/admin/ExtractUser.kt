/*
 * Reduces a user-with-emergency-key record to its plain user, for callers needing only the user.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import com.jalroro.kakaowork.data.source.remote.model.e3.UserWithEmergencyKey
import com.jalroro.kakaowork.data.source.remote.model.user.User

class ExtractUser : (UserWithEmergencyKey) -> User {

  override fun invoke(userWithKey: UserWithEmergencyKey): User {
    return userWithKey.user
  }
}
