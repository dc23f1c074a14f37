package com.jalroro.kakaowork.ui

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.application.GlobalApplication
import io.reactivex.disposables.CompositeDisposable

/**
 * A view model that a screen adds to its lifecycle as an observer: the lifecycle events reach the
 * open callbacks below. Subscriptions added to [compositeDisposable] end when the view model is
 * cleared.
 */
abstract class BaseViewModel(
    private val applicationContext: Context = GlobalApplication.INSTANCE
) : ViewModel(), LifecycleObserver {
    val compositeDisposable = CompositeDisposable()

    fun getContext(): Context = applicationContext

    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
        applicationContext.getString(resId, *formatArgs)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
