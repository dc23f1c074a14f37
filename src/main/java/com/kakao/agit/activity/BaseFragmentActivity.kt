package com.kakao.agit.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A screen that shows one fragment, made by [createFragment], over its whole content. The fragment finds the
 * screen's view model (made by [createViewModel] from its arguments) through the activity.
 */
abstract class BaseFragmentActivity : BaseActivity() {
    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored screen keeps the fragment the system put back.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, createFragment()).commit()
        }
    }

    /** The screen's view model of [type], made once with the constructor that takes [args]. */
    fun <T : ViewModel> createViewModel(type: Class<T>, args: Any): T =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V =
                modelClass.constructors.first { it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(args) }
                    .newInstance(args) as V
        })[type]
}
