/*
 * Builds a picker item for one user entry, suspending on pickActionHandler.await() and casting the
 * result to PickActionHandler.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import com.jalroro.kakaowork.data.source.remote.model.e3.UserWithEmergencyKey
import com.jalroro.kakaowork.ui.picker.PickActionHandler

private suspend inline fun RequestUserRecoveryViewModel.toPickerItem(userWithKey: UserWithEmergencyKey) = (pickActionHandler.await() as PickActionHandler).newPickerItem(userWithKey)
