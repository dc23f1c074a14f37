/*
 * Supplies the activity's ViewModel store as a lambda, looked up on each invocation.
 */
package com.jalroro.kakaowork.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class MainActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
