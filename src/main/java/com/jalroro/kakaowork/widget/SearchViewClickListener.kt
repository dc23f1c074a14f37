/*
 * A single click listener that picks its behavior by classId and casts target to match. Id 0
 * clears a SearchView's field and runs its clearListener, as its own clear button does. Id 1
 * handles a tap on a UserViewHolder row: a deactivated user only gets a toast, and any other user
 * is passed to the holder's click callback with a position. Any other id treats target as
 * ProfileEditActivity and opens a bottom sheet to reset or pick the avatar.
 */
package com.jalroro.kakaowork.widget

import android.view.View
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.ui.search.item.SearchUserItem
import com.jalroro.kakaowork.ui.search.viewholder.UserViewHolder
import com.jalroro.kakaowork.ui.user.profile.SimpleActionBottomSheetBuilder
import com.jalroro.kakaowork.ui.user.profile.edit.EditAvatarBottomSheetFactory
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivity
import com.jalroro.kakaowork.common.util.showToast

class SearchViewClickListener(private val target: Any,
                              private val classId: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (classId) {
      0 -> {
        with(target as SearchView) {
          this.searchBarLayoutBinding.etSearch.setText("")
          clearListener?.invoke(this)
        }
      }
      1 -> {
        with(target as UserViewHolder) {
          (this._item as? SearchUserItem)?.let {
            with(it.user) {
              if (status == UserStatusType.DEACTIVATED) {
                // The return leaves onClick, so a deactivated user never reaches the click
                // callback.
                showToast(itemView.context, R.string.toast_deactivatd_member, Toast.LENGTH_SHORT)
                return
              }
            }
            // When rank is -1 the holder's absolute adapter position is sent; any other rank is
            // sent unchanged as the position.
            val position = if(it.rank == -1) absoluteAdapterPosition else it.rank
            click.invoke(it.user.id, position)
          }
        }
      }
      else -> {
        with(target as ProfileEditActivity) {
          // The factory supplies both button handlers and the show listener, so the sheet's
          // actions lead back to this activity's onDeleteAvatar and onSelectAvatar.
          val factory = EditAvatarBottomSheetFactory({ onDeleteAvatar() }, { onSelectAvatar() })
          val actionSheetBuilder = SimpleActionBottomSheetBuilder(this).apply {
            title = getString(R.string.profile_hint_picture)
            addButton(R.string.profile_set_default_image, factory.onSelectedDeleteAvatar)
            addButton(R.string.profile_select_picture_from_album, factory.onSelectedSelectAvatar)
          }
          actionSheetBuilder.build().let { actionSheet ->
            actionSheet.setOnShowListener(factory.onShowBottomSheet)
            actionSheet.show()
          }
        }
      }
    }
  }
}
