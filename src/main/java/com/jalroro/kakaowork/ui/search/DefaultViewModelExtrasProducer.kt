/*
 * Returns the activity's default view-model creation extras each time it is invoked, as a
 * zero-argument function object.
 */
package com.jalroro.kakaowork.ui.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultViewModelExtrasProducer(
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
