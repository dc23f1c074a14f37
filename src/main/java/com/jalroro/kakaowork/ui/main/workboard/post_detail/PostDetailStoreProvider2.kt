package com.jalroro.kakaowork.ui.main.workboard.post_detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's ViewModelStore, read from the activity on each invoke.
 */
class PostDetailStoreProvider2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
