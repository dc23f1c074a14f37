package com.kakao.agit.activity

import android.os.Bundle
import androidx.fragment.app.Fragment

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
}
