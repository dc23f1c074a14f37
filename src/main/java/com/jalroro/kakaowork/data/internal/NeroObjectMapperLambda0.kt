/*
 * Runs one of two single-argument bodies chosen by classId. Both cast the argument to the type
 * their branch expects and return Unit. A value of the wrong type throws ClassCastException.
 */
package com.jalroro.kakaowork.data.internal

import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken

// Shared lambda bodies; classId selects which one runs.
class NeroObjectMapperLambda0(val classId: Int) : Function1<Any?, Any> {
    override operator fun invoke(p1: Any?): Any {
        return when (classId) {
            // For example, classId 0 with an ObjectMapper turns on case-insensitive enum matching
            // on that mapper.
            0 -> {
                (p1 as ObjectMapper).enable(
                    MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS
                )
                Unit
            }
            else -> {
                // Any classId other than 0 lands here.
                p1 as VerificationToken
                Unit
            }
        }
    }
}
