package com.kakao.agit.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A workboard view model: the subscriptions it makes end when it is cleared. */
open class BaseViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun addDisposable(disposable: Disposable) = add(disposable)

    public override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
