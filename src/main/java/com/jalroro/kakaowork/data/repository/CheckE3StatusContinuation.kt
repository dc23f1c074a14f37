// ContinuationImpl is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jalroro.kakaowork.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the suspension state of repository.checkE3Status so the method can be re-entered when the
 * awaited call completes.
 */
class CheckE3StatusContinuation(private val repository: E3V2RepositoryImpl, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
  @JvmField var label: Int = 0
  @JvmField var result: Any? = null
  
  override fun invokeSuspend(result: Result<Any?>): Any? {
    // Sets the sign bit of label; the method is re-entered with null and this object, so any state
    // reaches it only through these fields.
    label = label or Integer.MIN_VALUE
    this.result = result.value
    return repository.checkE3Status(null, this)
  }
}
