/*
 * Returns the activity's default ViewModel creation extras, read fresh on each call.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.activity.ComponentActivity

class NewPostActivityViewModelsExtras (private val activity: ComponentActivity){

    operator fun invoke() = activity.defaultViewModelCreationExtras
}
