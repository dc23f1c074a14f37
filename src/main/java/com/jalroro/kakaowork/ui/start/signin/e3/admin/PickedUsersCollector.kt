/*
 * Handles each new list of picked users by publishing its size and rebuilding the picker items on
 * display. It drops the local user and the original users, then wraps each remaining user with a
 * checked state that tracks the pick list and with listeners, and posts the result.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import com.jalroro.kakaowork.data.source.remote.model.e3.UserWithEmergencyKey
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.VideoViewHolderLambda4
import com.jalroro.kakaowork.ui.picker.PickActionHandler
import com.jalroro.kakaowork.ui.picker.PickerItem
import com.jalroro.kakaowork.ui.picker.PickerItemLambda0

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class PickedUsersCollector(
  private val viewModel: RequestUserRecoveryViewModel,
  private val pickActionHandler: PickActionHandler<UserWithEmergencyKey, User>
) : FlowCollector<List<User>> {

  override suspend fun emit(value: List<User>) {
    // This is counted before filtering, so it includes users that are later hidden.
    viewModel._pickedCount.postValue(value.size)
    val refreshedPickedMember = value.filter {
      // The original ids are awaited inside the filter, so emission suspends until they are
      // available.
      it.id != viewModel.localUser.id && !viewModel.originalUserIds.await().contains(it.id)
    }
      .map {
        val isChecked = pickActionHandler.pickedList.map { pickedList ->
          pickedList.contains(it)
        }
        val clickListener = VideoViewHolderLambda4(
          2,
          pickActionHandler,
          it
        )

        val checkListener = PickerItemLambda0(0)

        return@map PickerItem(it, isChecked, checkListener, clickListener)
      }

    viewModel._refreshedPickedMember.postValue(refreshedPickedMember)
  }
}
