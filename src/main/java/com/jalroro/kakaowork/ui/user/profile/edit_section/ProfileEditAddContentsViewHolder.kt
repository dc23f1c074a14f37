/*
 * View holder for the add-contents row; its onBind changes nothing in the view.
 */
package com.jalroro.kakaowork.ui.user.profile.edit_section

import android.view.View

import io.teltevio.homi.recyclerview.widget.ItemViewHolder

class ProfileEditAddContentsViewHolder(
    view: View
) : ItemViewHolder<ProfileEditAddContentsItem>(view) {

    override fun onBind(){}
}
