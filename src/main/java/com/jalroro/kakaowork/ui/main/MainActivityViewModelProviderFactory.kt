/*
 * Supplies the activity's default ViewModel factory as a lambda, read on each invocation rather
 * than captured once.
 */
package com.jalroro.kakaowork.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class MainActivityViewModelProviderFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
