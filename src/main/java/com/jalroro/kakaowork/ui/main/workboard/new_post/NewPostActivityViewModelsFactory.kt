/*
 * Returns the activity's default ViewModel provider factory, read fresh on each call, not cached.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.activity.ComponentActivity

class NewPostActivityViewModelsFactory (private val activity: ComponentActivity){

    operator fun invoke() = activity.defaultViewModelProviderFactory
    }
