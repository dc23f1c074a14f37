/*
 * Dispatches on id between two actions that use untyped values. With id 0, one is the profile edit
 * activity and two is the profile. It opens a text bottom sheet prefilled with the location and
 * limited to 50 characters, whose result goes to the view model's location change. Any other id
 * treats one as a text block view and two as its block type, and forwards the clicked URL to the
 * view's listener.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.view.KeyEvent

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.HasTextBlockType
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.ui.conversation.message.widget.block.TextBlockView

class ProfileEditActivityLocationOrTextHandler(
    private val one: KeyEvent.Callback,
    private val two: Any?,
    private val id: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (id) {
            // (View) -> Unit
            0 -> {
                one as ProfileEditActivity
                two as ProfileDto
                with(one) {
                    val title = getString(R.string.profile_location)
                    val text = two.location
                    val placeholder = getString(R.string.profile_hint_input_location)
                    val maxInputLength = 50
                    SimpleEditTextBottomSheetFactory(title, text, placeholder, true, maxInputLength) { text ->
                        viewModel.changeLocation(text)
                    }.create(one).show()
                }
            }
            // (String) -> Unit
            else -> {
                val url = arg as String
                val type = two as HasTextBlockType
                one as TextBlockView
                with(one) {
                    // A view with no listener set ignores the click.
                    listener?.onClickTextBlockLink(context, url, type)
                }
            }
        }
    }
}
