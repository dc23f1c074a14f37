/*
 * Waits for the pick handler, reads its current picks once, then launches a recovery request for
 * them in the view model's scope, sending failures to its error handler.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfirmPicksBlock(
  private val model: RequestUserRecoveryViewModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    model.viewModelScope.launch(model.errorHandler, block = RequestRecoveryBlock(model = model, pickedUsers =  model.pickActionHandler.await().currentPicks))
  }
}
