/*
 * Runs one of four callbacks on a captured target, chosen by classId. The cases return the picker
 * activity, compute an account's display name with title, trigger an owner update, or navigate up
 * from a Compose view.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.Navigation
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.ui.conversation.picker_change_owner.ConvoUpdateOwnerPickerActivity

// Several small callbacks share this class; classId selects the one that runs.
class MediaPickerActivityExternalSyntheticLambda3(val target: Any?, val classId: Int) :
    () -> Any? {
  override fun invoke(): Any? {
    when (classId) {
      0 -> {
        val activity = target as MediaPickerActivity
        return activity
      }
      1 -> {
        val account = target as Account
        // Returns the result of the Account helper, not Unit.
        return Account.`getDisplayNameWithTitle$lambda$0`(account)
      }
      2 -> {
        val activity = target as ConvoUpdateOwnerPickerActivity
        activity.viewModel.updateOwner()
        return Unit
      }
      else -> {
        val view = target as ComposeView
        // findNavController throws IllegalStateException when no NavController is attached to the
        // view or its ancestors.
        Navigation.findNavController(view).navigateUp()
        return Unit
      }
    }
  }
}
