/*
 * Supplies the activity's default ViewModel creation extras as a lambda, read on each invocation.
 */
package com.jalroro.kakaowork.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class MainActivityCreationExtrasProvider(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
