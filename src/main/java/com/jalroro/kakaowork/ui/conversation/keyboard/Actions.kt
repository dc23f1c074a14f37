/*
 * Each entry pairs an icon with a title. PlusMenuScreen draws one button per entry in declaration
 * order, so reordering entries reorders the grid.
 */
package com.jalroro.kakaowork.ui.conversation.keyboard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jalroro.kakaowork.R

/** The buttons of the conversation's plus keyboard, in the order they are laid out. */
enum class Actions(@DrawableRes val drawableRes: Int, @StringRes val title: Int) {
	PHOTO(R.drawable.ic_empty_photo, R.string.photo),
	VIDEO(R.drawable.ic_file_type_video, R.string.video),
	FILE(R.drawable.ic_menu_file, R.string.file),
	EMOTICON(R.drawable.ic_chat_long_emoji, R.string.emoticon),
	/**
	 * This cell stays empty unless capture mode is available.
	 */
	CAMERA(R.drawable.ic_bottom_menu_capture, R.string.capture),
	VOICE_CALL(R.drawable.ic_status_meeting, R.string.video_conference),
	VOICE_CHAT(R.drawable.ic_profile_call, R.string.voice_chat),
	POLL(R.drawable.workboard_ic_meeting, R.string.poll),
}
