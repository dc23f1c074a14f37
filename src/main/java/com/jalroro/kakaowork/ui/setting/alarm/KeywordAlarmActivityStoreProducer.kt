/*
 * Hands out the activity's ViewModel store on demand, as a function object.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Supplies the activity's ViewModel store.
internal class KeywordAlarmActivityStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    /**
     * Read on each call.
     */
    override fun invoke() = activity.viewModelStore
}
