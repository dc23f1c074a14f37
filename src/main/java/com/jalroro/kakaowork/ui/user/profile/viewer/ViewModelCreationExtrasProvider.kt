/*
 * A private function object that returns the activity's default ViewModel creation extras, read
 * each time it is invoked.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelCreationExtrasProvider(
    private val thisViewModels: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return thisViewModels.defaultViewModelCreationExtras
    }
}
