/*
 * Hands out the activity's default ViewModel factory on demand, as a function object.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// Supplies the activity's default ViewModel factory.
internal class KeywordAlarmActivityFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    /**
     * Read fresh on each call.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
