package io.teltevio.videoroomkit.service

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * 바인더의 모니터 함수를 감싸는 Observer 어댑터입니다.
 */
class MonitorObserver : Observer<Void?>, FunctionAdapter {
    /**
     * 같은 함수를 감싸는 어댑터인지 비교합니다.
     *
     * 바인더의 핸들러를 유일값으로 판단합니다.
     *
     * @param other 비교 대상 객체
     * @return 동등 유무
     */
    override fun equals(other: Any?): Boolean {
        // Every instance delegates to the same shared monitor, so any two MonitorObserver
        // instances compare equal and share one hash code.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun onChanged(t: Void?) {
        monitor(t)
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = monitor

    companion object {
        /**
         * 바인더의 모니터 함수로, 변경 알림에 아무 작업도 하지 않습니다.
         */
        private val monitor: (Void?) -> Unit = {}
    }
}
