/*
 * Hands out the activity's default ViewModel creation extras on demand, as a function object.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Supplies the activity's default ViewModel creation extras.
internal class KeywordAlarmActivityExtrasProducer(
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * Read fresh on each call.
     */
    override fun invoke() = activity.defaultViewModelCreationExtras
}
