// ContinuationImpl is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state for repository.recoveryUserKeyLevel2, with typed slots for values that must
 * outlast a suspension.
 */
class RecoveryUserKeyLevel2Continuation(private val repository: E3V2RepositoryImpl, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
  @JvmField var label: Int = 0
  @JvmField var result: Any? = null
  @JvmField var savedRepository: E3V2RepositoryImpl? = null
  @JvmField var savedObject: Any? = null
  @JvmField var savedAccountId: AccountId? = null
  @JvmField var savedSerializable: Serializable? = null
  /**
   * Unlike the nullable slots, savedSpaceId is a primitive Long that starts at 0.
   */
  @JvmField var savedSpaceId: Long = 0
  
  override fun invokeSuspend(result: Result<Any?>): Any? {
    label = label or Integer.MIN_VALUE
    this.result = result.value
    // The null and 0L arguments carry nothing; on resume the method gets its state only through
    // this object's fields.
    return repository.recoveryUserKeyLevel2(null, 0L, null, null, this)
  }
}
