/*
 * Accepts a recovery candidate only if it is not already picked, is activated, holds an emergency
 * key and belongs to the current space.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import com.jalroro.kakaowork.data.source.remote.model.e3.UserWithEmergencyKey
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.deeplink.CurrentSpaceIds

class CandidateFilter(
  private val viewModel: RequestUserRecoveryViewModel,
  private val pickedIds: List<Long>
) : (UserWithEmergencyKey) -> Boolean {

  override fun invoke(candidate: UserWithEmergencyKey): Boolean {
    // Because the && chain short-circuits, with pickedIds [5] user 5 is rejected before the
    // current space id is ever looked up.
    return !pickedIds.contains(candidate.user.id) && candidate.user.status == UserStatusType.ACTIVATED && candidate.hasEmergencyKey && candidate.user.spaceId == CurrentSpaceIds.currentSpaceId(
      viewModel.accountRepository
    )
  }
}
