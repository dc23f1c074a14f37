/*
 * Hands out the activity's default ViewModel creation extras, reading the property anew on each
 * invoke.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PostDetailCreationExtras3(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke() = activity.defaultViewModelCreationExtras
}
