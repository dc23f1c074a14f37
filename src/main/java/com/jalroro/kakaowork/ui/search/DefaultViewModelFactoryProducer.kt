/*
 * Returns the activity's default view-model provider factory each time it is invoked, as a
 * zero-argument function object.
 */
package com.jalroro.kakaowork.ui.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
