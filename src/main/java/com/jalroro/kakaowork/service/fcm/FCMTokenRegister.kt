/*
 * Holds the newest push token and sends it to the account repository; initRegister starts that
 * loop and fetches the current token, and register feeds later tokens in.
 */
package com.jalroro.kakaowork.service.fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.jalroro.kakaowork.domain.repository.AccountRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

object FCMTokenRegister {
  /**
   * Replay of one keeps the newest token for a collector that starts later.
   */
  private val tokenFlow = MutableSharedFlow<String>(replay = 1)

  private val scope = MainScope()

  fun initRegister(accountRepository: AccountRepository) {
    // Re-send the token whenever it changes or the set of accounts changes
    scope.launch {
      // Emits only once both sources have a value; reducing accounts to an ID set skips re-sends
      // on other account edits.
      combine(
          tokenFlow.distinctUntilChanged(),
          accountRepository.observeAllAccount()
            .map { account -> account.map { it.accountId }.toSet() }
            .distinctUntilChanged(),
        ) { token, _ -> token }
        .onEach { token ->
          try {
            // Failures are dropped so the collection keeps running.
            accountRepository.updateFcmToken(token)
          } catch (e: Throwable) { }
        }
        .collect()
    }
    scope.launch {
      val token = FirebaseMessaging.getInstance().token.await()
      tokenFlow.emit(token)
    }
  }

  fun register(token: String) {
    scope.launch {
      tokenFlow.emit(token)
    }
  }
}
