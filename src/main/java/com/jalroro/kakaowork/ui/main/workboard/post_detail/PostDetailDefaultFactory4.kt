/*
 * Hands out the activity's default ViewModelProvider.Factory as a no-argument function, read on
 * each call.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PostDetailDefaultFactory4(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
