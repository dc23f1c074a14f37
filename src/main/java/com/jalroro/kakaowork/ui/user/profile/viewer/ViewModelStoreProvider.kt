/*
 * Returns the activity's ViewModelStore whenever it is invoked, so callers can read the store
 * lazily.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider(
    private val thisViewModels: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
