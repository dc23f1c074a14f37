// SuspendLambda is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.AutoCertifyRequestResultDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 인증처리의 결과를 주기적으로 확인한다.
 */
class CheckCertifyResultPeriodicLambda(
  private val requestId: Long,
  private val repository: E3V2RepositoryImpl,
  private val accountId: AccountId,
  completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<FlowCollector<E3V2CertifyResponse>, Continuation<Any?>?, Any?> {
  /**
   * Set only by create from the value handed to invoke; invokeSuspend dereferences it with !!, so
   * resuming an instance not built through create throws a NullPointerException.
   */
  private var collector: FlowCollector<E3V2CertifyResponse>? = null
  /**
   * Records where to resume: 1 while the result request is pending, 2 while emitting, 3 while
   * delaying; any value outside 0..3 makes invokeSuspend throw.
   */
  private var label: Int = 0
  
  override fun invokeSuspend(result: Result<Any?>): Any? {
    val suspended = COROUTINE_SUSPENDED
    if (label !in 0..3) {
      throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    // getOrThrow rethrows a failure delivered on resume, which ends polling; when resumed at label
    // 1, value is the pending request's result.
    var value = result.getOrThrow()
    val flowCollector = collector!!
    // Continue right after the suspension point that was left
    var step = label
    while (true) {
      when (step) {
        // Steps 0 and 3 both start a poll, on first entry and after each delay; a requestId of 0
        // or less skips the request and only waits, so it loops forever without calling the
        // repository.
        0, 3 -> {
          if (requestId > 0) {
            label = 1
            value = repository.reqAutoCertifyResult(accountId, requestId, this)
            if (value === suspended) {
              return suspended
            }
            step = 1
          } else {
            step = 2
          }
        }
        1 -> {
          val resp = value as AutoCertifyRequestResultDto
          val response = E3V2CertifyResponse(resp.status, resp.encryptedSpaceMasterSecret)
          label = 2
          // The emit runs as a suspend block continued by this object, so a suspended emit resumes
          // here at label 2.
          if ((suspend { flowCollector.emit(response) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
            return suspended
          }
          step = 2
        }
        else -> {
          label = 3
          // A cycle is request, emit, then wait 10000 ms before step 3 polls again; the loop has
          // no exit, ending only by exception or cancellation.
          if ((suspend { delay(10000L) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
            return suspended
          }
          step = 3
        }
      }
    }
  }
  
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit?> {
    return CheckCertifyResultPeriodicLambda(requestId, repository, accountId, completion as Continuation<Any?>).apply { collector = value as FlowCollector<E3V2CertifyResponse>? }
  }
  
  override fun invoke(value: FlowCollector<E3V2CertifyResponse>, completion: Continuation<Any?>?): Any? {
    // Each invoke builds a fresh instance bound to the collector and starts it with Unit.
    return (create(value, completion!!) as CheckCertifyResultPeriodicLambda).invokeSuspend(Result.success(Unit))
  }
}
