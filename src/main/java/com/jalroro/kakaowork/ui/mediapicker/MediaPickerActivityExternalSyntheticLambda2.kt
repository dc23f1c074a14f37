/*
 * Runs one of five callbacks on a captured target, chosen by classId. The cases return the picker
 * activity, fire a hamburger click, build a user pick list adapter, call a captured function, or
 * fire a work status click.
 */
package com.jalroro.kakaowork.ui.mediapicker

import com.jalroro.kakaowork.ui.conversation.message.ConvoAppBarActions
import com.jalroro.kakaowork.ui.conversation.picker.PagedUserPickListAdapter
import com.jalroro.kakaowork.ui.conversation.picker_change_owner.ConvoUpdateOwnerPickerActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActions

// Several small callbacks share this class; classId selects the one that runs.
class MediaPickerActivityExternalSyntheticLambda2(val target: Any?, val classId: Int) :
    () -> Any? {
  override fun invoke(): Any? {
    when (classId) {
      0 -> {
        val activity = target as MediaPickerActivity
        // Returns the captured activity itself rather than Unit.
        return activity
      }
      1 -> {
        val bindings = target as ConvoAppBarActions
        bindings.onHamburgerClick.invoke()
        return Unit
      }
      2 -> {
        val activity = target as ConvoUpdateOwnerPickerActivity
        // Each invoke builds a new adapter. It is given the view model's foreground account ID as
        // it stands at call time.
        return PagedUserPickListAdapter(activity.viewModel.foregroundAccountId)
      }
      3 -> {
        val kFun = target as () -> Any?
        kFun()
        return Unit
      }
      else -> {
        val profileActions = target as ProfileActions
        profileActions.onClickWorkStatus.invoke()
        return Unit
      }
    }
  }
}
