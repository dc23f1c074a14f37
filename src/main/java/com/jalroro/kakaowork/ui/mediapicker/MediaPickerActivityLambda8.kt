/*
 * Serves three unrelated callers, picked by classId. A value of 0 asks the media picker user to
 * confirm cancelling an edit, 1 opens a tapped bot's link, and any other value copies a clicked
 * view's text onto a tracking record. target and obj are cast to the types each branch expects, so
 * a mismatch throws ClassCastException.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.internal.ActivityExtKtLambda5
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.PermissionLauncherKtExternalSyntheticOutline0
import com.jalroro.kakaowork.ui.main.bot.BotItemEvent
import com.jalroro.kakaowork.ui.web.RedirectActivity
import io.teltevio.videoroomkit.tracker.Track

class MediaPickerActivityLambda8(val target: Any, val classId: Int) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (classId) {
            0 -> {
                val mediaPickerActivity = target as MediaPickerActivity
                // obj must be a Pair of String and Boolean. Both values are passed unchanged to
                // the confirm action, and the cancel button does not use them.
                val pair = obj as Pair<*, *>
                val str = pair.first as String
                val booleanValue = pair.second as Boolean
                // Passing 0 gives no override theme, so the dialog takes its theme from the
                // activity.
                val materialAlertDialogBuilder = MaterialAlertDialogBuilder(mediaPickerActivity, 0)
                materialAlertDialogBuilder.setMessage(R.string.warning_edit_cancel_dialog_message)
                setOkButton(
                    materialAlertDialogBuilder,
                    R.string.btn_confirm,
                    MediaPickerActivityLambda11(booleanValue, mediaPickerActivity, str)
                )
                materialAlertDialogBuilder.setNegativeButton(R.string.cancel, ActivityExtKtLambda5(MediaPickerActivityLambda12()))
                materialAlertDialogBuilder.show()
            }
            1 -> {
                val context = target as Context
                val event = obj as BotItemEvent
                // Only OnBotClick is handled, and any other BotItemEvent fails this cast.
                val bot = (event as BotItemEvent.OnBotClick).bot
                PermissionLauncherKtExternalSyntheticOutline0.m("bot_name", bot.title, "Apps", "봇_상세 클릭")
                context.startActivity(RedirectActivity.Companion.getIntent(context, bot.link, bot.title))
            }
            else -> {
                val view = target as View
                val click = (obj as Track).click
                // Track the label of the clicked view, if it has one
                val textView = if (view is TextView) view else null
                // Buttons extend TextView, so their labels are copied too. For other views,
                // click.copy keeps its previous value.
                if (textView != null) {
                    val text = textView.text
                    if (text != null) {
                        click.copy = text.toString()
                    }
                }
            }
        }
    }
}
