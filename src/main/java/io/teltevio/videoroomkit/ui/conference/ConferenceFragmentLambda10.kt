/*
 * Handles a one-argument callback whose behavior classId picks: id 0 opens the conference reaction
 * dialog, id 1 returns the send model's enable check for a keyboard action, and any other id opens
 * a URL through RedirectActivity from the long-text viewer. Each branch casts receiver and
 * argument to the types it needs, so a receiver or argument of the wrong type throws
 * ClassCastException.
 */
package io.teltevio.videoroomkit.ui.conference

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.jalroro.kakaowork.ui.conversation.keyboard.Actions
import com.jalroro.kakaowork.ui.conversation.keyboard.PlusKeyboardLayout
import com.jalroro.kakaowork.ui.conversation.message.LongTextViewerActivity
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.ui.web.RedirectActivity

class ConferenceFragmentLambda10(
    private val receiver: Any,
    private val classId: Int,
) : (Any?) -> Any {
    override operator fun invoke(argument: Any?): Any {
        return when (classId) {
            0 -> {
                val fragment: ConferenceFragment = receiver as ConferenceFragment
                // The cast only asserts that the argument is an ImageView; its value is not used.
                argument as ImageView
                fragment.binding.root.requestDisallowInterceptTouchEvent(true)
                fragment.reactionDialog.show(fragment.parentFragmentManager, "ReactionDialog")
                Unit
            }

            1 -> {
                val layout: PlusKeyboardLayout = receiver as PlusKeyboardLayout
                val actions: Actions = argument as Actions
                val model: SendViewModel = layout.sendViewModel
                // Flow telling whether the given keyboard action is currently allowed
                model.checkEnable(actions)
            }

            else -> {
                val context: Context = receiver as LongTextViewerActivity
                val url: String = argument as String
                val intent = Intent(context, RedirectActivity::class.java)
                // Type and title are stored as explicit null strings, so those keys exist in the
                // intent but only url holds data.
                intent.putExtra("type", null as String?)
                intent.putExtra("url", url)
                intent.putExtra("title", null as String?)
                context.startActivity(intent)
                Unit
            }
        }
    }
}
