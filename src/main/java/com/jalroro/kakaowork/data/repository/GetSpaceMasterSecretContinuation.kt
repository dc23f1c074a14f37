// ContinuationImpl is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.service.E3V2Service
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension state for repository.getSpaceMasterSecret; resuming calls that method again with a
 * null argument and this object in place of the original inputs.
 */
class GetSpaceMasterSecretContinuation(private val repository: E3V2RepositoryImpl, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
  @JvmField var label: Int = 0
  @JvmField var result: Any? = null
  /**
   * Slots for values that must survive a suspension; nothing in this class reads or writes them,
   * the repository method does.
   */
  @JvmField var savedService: E3V2Service? = null
  @JvmField var savedAccountId: AccountId? = null
  @JvmField var savedAny: Any? = null
  
  /**
   * Lists the javax.crypto and java.security exceptions so Java callers see that re-entering
   * getSpaceMasterSecret may throw them.
   */
  @Throws(
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
  )
  override fun invokeSuspend(result: Result<Any?>): Any? {
    // Marks label with its sign bit before handing control back.
    label = label or Integer.MIN_VALUE
    this.result = result.value
    return repository.getSpaceMasterSecret(null, this)
  }
}
