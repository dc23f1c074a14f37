/*
 * Runs one suspend DepartmentService method against a freshly created service, swapping the last
 * argument for the given continuation.
 */
package com.jalroro.kakaowork.data.di

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation

class DepartmentServiceInvocation(
    private val method: Method,
    private val args: Array<out Any>,
    private val cont: Continuation<*>,
    private val creator: DepartmentServiceCreator,
) {
    suspend fun invoke(): Any? = creator.createService().let {
        // Replace the trailing continuation with the caller's one
        val dropLast = args.dropLast(1)
        val newArgs = mutableListOf<Any>().apply {
            addAll(dropLast)
            add(cont)
        }.toTypedArray<Any>()
        try {
            method.invoke(it, *newArgs)
        } catch (e: InvocationTargetException) {
            // Rethrows the method's own exception instead of the reflection wrapper.
            throw e.targetException
        }
    }
}
