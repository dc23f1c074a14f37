/*
 * Wraps the view model's suspending prevent-upload check as a callable object.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

class NewPostActivityOnCreatePreventUpload (private val activity: NewPostActivity){

    suspend operator fun invoke() = activity.viewModel.isPreventUpload()

}
