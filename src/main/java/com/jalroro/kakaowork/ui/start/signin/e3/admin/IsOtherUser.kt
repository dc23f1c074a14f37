/*
 * True when the entry's user id differs from localUser's id.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import com.jalroro.kakaowork.data.source.remote.model.e3.UserWithEmergencyKey

private suspend inline fun RequestUserRecoveryViewModel.isOtherUser(userWithKey: UserWithEmergencyKey) = userWithKey.user.id != localUser.id
