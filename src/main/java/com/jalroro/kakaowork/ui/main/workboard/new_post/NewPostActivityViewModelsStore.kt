/*
 * Returns the activity's ViewModelStore, read on each call rather than stored.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.activity.ComponentActivity

class NewPostActivityViewModelsStore(private val activity: ComponentActivity){

    operator fun invoke() = activity.viewModelStore
}
