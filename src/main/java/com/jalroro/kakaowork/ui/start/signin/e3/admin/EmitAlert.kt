/*
 * Suspends while emitting an AlertData with the given count to _showAlert.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

private suspend inline fun RequestUserRecoveryViewModel.emitAlert(count: Int) {
  this._showAlert.emit(RequestUserRecoveryViewModel.AlertData(count))
}
