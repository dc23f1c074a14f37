/*
 * Sets the action bar title, or does nothing when there is no action bar.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

class NewPostActivityOnCreateTitle (private val activity: NewPostActivity) {

    operator fun invoke(it: String) {
        activity.supportActionBar?.title = it
    }
}
