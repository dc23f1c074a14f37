/*
 * Creates a ViewModel of type VM lazily, scoped to this activity's viewModelStore. When no
 * producer is given, it falls back to the activity's default factory and default creation extras.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.viewmodel.CreationExtras

internal inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline factoryProducer: (() -> Factory)? = null
): Lazy<VM> {
    val factoryPromise =
        factoryProducer ?: {
            @Suppress("DEPRECATION")
            defaultViewModelProviderFactory
        }

    @Suppress("DEPRECATION") return ViewModelLazy(
        VM::class,
        { viewModelStore },
        factoryPromise,
        { extrasProducer?.invoke() ?: defaultViewModelCreationExtras }
    )
}
