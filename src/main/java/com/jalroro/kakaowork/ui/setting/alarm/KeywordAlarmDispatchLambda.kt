/*
 * Puts three unrelated callbacks behind one (Any?) -> Any? type, chosen by classId. captured and
 * value are cast to the types each branch expects, so a mismatch throws ClassCastException. Branch
 * 0 copies a focus change into a boolean state. Branch 1 builds a seek bar view tied to a video
 * player. Any other id sends a count back from a test messaging screen and closes it.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.ExoPlayer
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.imagedetail.adapter.VideoPlayerSeekListener
import com.jalroro.kakaowork.ui.conversation.message.test_messaging.TestMessagingActivity

private class KeywordAlarmDispatchLambda(
    private val classId: Int,
    private val captured: Any,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (classId) {
        0 -> {
            val keywordFocus = captured as MutableState<Boolean>
            val state = value as FocusState
            // Only hasFocus is kept, and the branch returns Unit.
            keywordFocus.value = state.hasFocus
            Unit
        }
        1 -> {
            val player = captured as ExoPlayer
            val context = value as Context
            
            SeekBar(context).apply {
                thumb = AppCompatResources.getDrawable(
                    this.context,
                    R.drawable.ic_thumb
                )
                // Layer 0 is a transparent track. Layer 1 is white and clipped horizontally from
                // the start edge; a ClipDrawable shows only the share of its width given by its
                // level out of 10000.
                progressDrawable = LayerDrawable(
                    arrayOf(
                        ColorDrawable(
                            ContextCompat.getColor(context, R.color.transparent)
                        ),
                        ClipDrawable(
                            ColorDrawable(
                                ContextCompat.getColor(context, R.color.white)
                            ),
                            Gravity.START,
                            ClipDrawable.HORIZONTAL
                        )
                    )
                ).apply {
                    // 진행 바 위아래 여백 적용
                    val padding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        7.5f,
                        context.resources.displayMetrics
                    ).toInt()
        
                    // Insets only layer 1 by 7.5 dp at top and bottom, so the white bar is thinner
                    // than the view. At density 2.0 this is 15 px on each side, and toInt drops
                    // any fraction.
                    setLayerInset(1, 0, padding, 0, padding)
                }
                // Seek changes go to VideoPlayerSeekListener with the captured player; the SeekBar
                // itself is the branch result.
                setOnSeekBarChangeListener(VideoPlayerSeekListener(player))
            }
        }
        else -> {
            val activity = captured as TestMessagingActivity
            val text = value as String
            // toInt throws NumberFormatException for text that is not a whole number, such as ""
            // or "3a", before any result is set.
            val parsed = text.toInt()
            Intent().apply {
                putExtra("test_messaging_code", "send_message_up_to_n")
                putExtra("count", parsed)
            }.also {
                activity.setResult(Activity.RESULT_OK, it)
            }
            // Finishing comes after setResult, so the caller receives RESULT_OK with the code and
            // count extras.
            activity.finish()
        }
    }
}
