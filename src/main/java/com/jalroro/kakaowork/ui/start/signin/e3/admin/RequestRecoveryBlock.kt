/*
 * Wraps a recovery request for the picked users as a suspend block that a coroutine can launch
 * later.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import com.jalroro.kakaowork.data.source.remote.model.user.User
import kotlinx.coroutines.CoroutineScope

class RequestRecoveryBlock(
  private val model: RequestUserRecoveryViewModel,
  private val pickedUsers: List<User>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    model.runRecoveryRequest(pickedUsers)
  }
}
