/*
 * Zero-argument function that returns the activity's default view-model creation extras, read on
 * each invoke.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import androidx.activity.ComponentActivity

import kotlin.jvm.internal.Lambda

class ProfileEditViewModelExtrasProducer(private val activity: ComponentActivity) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = activity.defaultViewModelCreationExtras
}
