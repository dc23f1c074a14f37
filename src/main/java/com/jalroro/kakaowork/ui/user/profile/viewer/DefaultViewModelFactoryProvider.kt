/*
 * A function object that returns the activity's default ViewModel factory on each call, reading it
 * when invoked rather than when constructed.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(
    private val thisViewModels: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return thisViewModels.defaultViewModelProviderFactory
    }
}
