// SuspendLambda is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.realtime.service.RTSpaceService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda that, given an RTSpaceService, returns its observeRequestCertify() result without
 * suspending itself.
 */
class ObserveCertifyRequestLambda : SuspendLambda, Function2<RTSpaceService, Continuation<Any?>?, Any?> {
  var service: RTSpaceService? = null
  /**
   * The int is the arity given to SuspendLambda; create always passes 2, matching the two-argument
   * invoke.
   */
  constructor(i: Int, continuation: Continuation<Any?>?): super(i, continuation)
  
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    // Every invoke gets a new instance holding the service, so one instance is never shared
    // between calls.
    return ObserveCertifyRequestLambda(2, completion as Continuation<Any?>).apply { service = value as RTSpaceService? }
  }
  
  override fun invoke(value: RTSpaceService, completion: Continuation<Any?>?): Any? {
    return (create(value, completion!!) as ObserveCertifyRequestLambda).invokeSuspend(Result.success(Unit))
  }
  
  override fun invokeSuspend(result: Result<Any?>): Any? {
    // A failed result is rethrown before the service is touched; service!! throws if this instance
    // did not come from create.
    result.getOrThrow()
    return service!!.observeRequestCertify()
  }
}
