package com.jalroro.kakaowork.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The base of the app's screens. Like [BaseFragment], each lifecycle callback logs the class name
 * plus hashCode under one tag. Subscriptions added to [compositeDisposable] end with the activity.
 */
abstract class BaseActivity : AppCompatActivity() {
    val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("lifecycle(A)").v("++ onCreate ${this::class.simpleName}(${hashCode()})")
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
        Timber.tag("lifecycle(A)").v("-- onDestroy ${this::class.simpleName}(${hashCode()})")
    }
}
