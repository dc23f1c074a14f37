// ContinuationImpl is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jalroro.kakaowork.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state for repository.restoreOtherUser, re-entered each time an awaited call inside it
 * completes.
 */
class RestoreOtherUserContinuation(private val repository: E3V2RepositoryImpl, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
  @JvmField var label: Int = 0
  @JvmField var result: Any? = null
  /**
   * Two Long slots for space and request ids, plus untyped slots whose contents only the
   * repository method defines.
   */
  @JvmField var savedSpaceId: Long = 0
  @JvmField var savedRequestId: Long = 0
  @JvmField var savedFirst: Any? = null
  @JvmField var savedSecond: Any? = null
  @JvmField var savedRepository: E3V2RepositoryImpl? = null
  @JvmField var savedThird: Any? = null
  
  override fun invokeSuspend(result: Result<Any?>): Any? {
    label = label or Integer.MIN_VALUE
    this.result = result.value
    // Zero ids and nulls are placeholders; real state travels in this continuation.
    return repository.restoreOtherUser(0L, 0L, null, null, this)
  }
}
