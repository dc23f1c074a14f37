/*
 * Returns the activity's default ViewModel creation extras each time this function object is
 * invoked.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PostDetailCreationExtras6(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke() = activity.defaultViewModelCreationExtras
}
