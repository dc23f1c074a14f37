/*
 * Callback for a MediatorLiveData source. Each call reads both sources' current values and, when
 * neither is null, posts their combination to result.
 */
package com.jalroro.kakaowork.common.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Posts the combined value of two sources once both have a value.
 */
class LiveDataCombine2B<Number : Any?, Number2 : Any?, Number3 : Any> constructor(
    val one: LiveData<Number>,
    val two: LiveData<Number2>,
    val result: MediatorLiveData<Number3>,
    val combineFunction: (Number, Number2) -> Number3?
) : Function1<Any?, Unit> {

    override fun invoke(thisKIsAny: Any?) {
        val data1 = one.value
        val data2 = two.value

        // Although the type parameters allow null, a null from either source still skips the
        // update.
        if (data1 == null || data2 == null) {
            return
        }

        val value: Number3? = combineFunction.invoke(data1, data2)
        result.postValue(value)
    }
}
