package com.jalroro.kakaowork.data

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow

/**
 *  앱의 Foreground, Background 상태를 체크하는 클래스
 */
object BackgroundDetector : DefaultLifecycleObserver {

    /**
     * Runs on first access of this object, so the process observer is registered only from then
     * on. The process lifecycle takes observers on the main thread only and the first access may
     * come from a background coroutine, so the registration is posted there; this also lets
     * onForeground below be set up before a resumed lifecycle calls onResume.
     */
    init {
        Handler(Looper.getMainLooper()).post { ProcessLifecycleOwner.get().lifecycle.addObserver(this) }
    }

    /**
     * False until the process first resumes after registration.
     */
    val onForeground = MutableStateFlow(false)

    override fun onResume(owner: LifecycleOwner) {
        onForeground.value = true
    }

    override fun onPause(owner: LifecycleOwner) {
        onForeground.value = false
    }

}
