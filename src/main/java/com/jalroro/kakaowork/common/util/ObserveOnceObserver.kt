package com.jalroro.kakaowork.common.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * [LiveData] 로부터 1회만 [Observer] 를 호출하고 이벤트를 구독 취소해주는 래퍼
 */
class ObserveOnceObserver<T>(
    private val source: LiveData<T>, private val observer: Observer<T>
) : Observer<T> {

    override fun onChanged(value: T) {
        observer.onChanged(value)
        // Removed only after delivery, so the wrapped observer receives exactly the first value.
        source.removeObserver(this)
    }
}
