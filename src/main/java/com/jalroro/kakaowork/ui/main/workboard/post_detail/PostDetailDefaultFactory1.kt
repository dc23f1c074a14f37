/*
 * Returns the activity's default ViewModelProvider.Factory, read from the activity each time it is
 * invoked.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PostDetailDefaultFactory1(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
