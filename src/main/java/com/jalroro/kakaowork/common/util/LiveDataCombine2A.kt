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
class LiveDataCombine2A<Number : Any, Number2 : Any, Number3 : Any> constructor(
    val one: LiveData<Number>,
    val two: LiveData<Number2>,
    val result: MediatorLiveData<Number3>,
    val combineFunction: (Number, Number2) -> Number3?
) : Function1<Any?, Unit> {

    override fun invoke(thisKIsAny: Any?) {
        val data1 = one.value
        val data2 = two.value

        if (data1 == null || data2 == null) {
            return
        }

        val value: Number3? = combineFunction.invoke(data1, data2)
        // postValue delivers on the main thread later, and several posts made before then keep
        // only the last one.
        result.postValue(value)
    }
}
