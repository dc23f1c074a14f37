/*
 * Callback for a MediatorLiveData source. Each call reads all three sources' current values and,
 * when none is null, posts their combination to result.
 */
package com.jalroro.kakaowork.common.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Posts the combined value of three sources once all of them have a value.
 */
class LiveDataCombine3B<Number : Any, Number2 : Any, Number3 : Any?, Number4 : Any> constructor(
    val one: LiveData<Number>,
    val two: LiveData<Number2>,
    val three: LiveData<Number3>,
    val result: MediatorLiveData<Number4>,
    val combineFunction: (Number, Number2, Number3) -> Number4?
) : Function1<Any?, Unit> {

    override fun invoke(thisKIsAny: Any?) {
        val data1 = one.value
        val data2 = two.value
        val data3 = three.value

        // Number3 allows null, yet a null third value still skips the update, just as for the
        // other two.
        if (data1 == null || data2 == null || data3 == null) {
            return
        }

        val value: Number4? = combineFunction.invoke(data1, data2, data3)
        result.postValue(value)
    }
}
