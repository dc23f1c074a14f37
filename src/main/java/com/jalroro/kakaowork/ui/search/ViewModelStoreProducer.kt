/*
 * Returns the activity's ViewModelStore on each call, as a zero-argument function object.
 */
package com.jalroro.kakaowork.ui.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
