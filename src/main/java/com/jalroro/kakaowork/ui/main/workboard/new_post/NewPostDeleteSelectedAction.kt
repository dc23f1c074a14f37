/*
 * Tells the NewPostActivity's BoardEditTextViewModel to delete whatever is selected, then returns
 * Unit to fit the no-argument lambda type.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel

class NewPostDeleteSelectedAction(val activity: NewPostActivity) : () -> Any? {

    override fun invoke(): Any? {
        val viewModel: BoardEditTextViewModel = activity.viewModel
        viewModel.deleteSelected()
        return Unit
    }
}
