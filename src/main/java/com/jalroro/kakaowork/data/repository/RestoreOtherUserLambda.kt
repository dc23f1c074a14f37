// SuspendLambda is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.RequestEncryptedSpaceKeyResp
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda taking a pair of an account id and an encrypted space key response and running
 * restoreOtherUser on it once, returning Unit when done.
 */
class RestoreOtherUserLambda(
  private val repository: E3V2RepositoryImpl,
  completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Pair<AccountId, RequestEncryptedSpaceKeyResp>, Continuation<Any?>?, Any?> {
  /**
   * Untyped holder of the invoke argument, cast back to Pair at label 0; set only by create.
   */
  private var pair: Any? = null
  private var label: Int = 0
  
  override fun invokeSuspend(result: Result<Any?>): Any? {
    val suspended = COROUTINE_SUSPENDED
    when (label) {
      0 -> {
        result.getOrThrow()
        // A pair whose members are not AccountId and RequestEncryptedSpaceKeyResp fails here with
        // a ClassCastException.
        val accountId = (pair as Pair<*, *>).first as AccountId
        val req = (pair as Pair<*, *>).second as RequestEncryptedSpaceKeyResp
        // label moves to 1 before the call so that, if it suspends, resumption enters the branch
        // that only checks the result.
        label = 1
        // Example: a response with spaceId 5 and requestId 9 calls restoreOtherUser(5, 9,
        // accountId, key, this), continued by this lambda.
        if (repository.restoreOtherUser(req.spaceId, req.requestId, accountId, req.encryptedExchangeKey, this) === suspended) {
          return suspended
        }
      }
      // On resume the call's value is discarded; only a failure matters, and it is rethrown.
      1 -> result.getOrThrow()
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    // Reached both when the call finished without suspending and after a successful resume.
    return Unit
  }
  
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return RestoreOtherUserLambda(repository, completion as Continuation<Any?>).apply { pair = value }
  }
  
  override fun invoke(value: Pair<AccountId, RequestEncryptedSpaceKeyResp>, completion: Continuation<Any?>?): Any? {
    // Builds a new instance bound to the pair and runs it right away with a Unit result.
    return (create(value, completion!!) as RestoreOtherUserLambda).invokeSuspend(Result.success(Unit))
  }
}
