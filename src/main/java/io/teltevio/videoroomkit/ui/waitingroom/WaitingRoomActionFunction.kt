/*
 * Handles one (Any?) -> Unit callback whose target and argument types depend on the selector, and
 * both are cast unchecked. Selector 0 handles a waiting-room back press: it logs A4, stops
 * ConferenceService and finishes the activity. Selector 1 shows a document page counter and
 * schedules it to hide. Selector 2 launches forward-to-me from a message bottom sheet's scope, and
 * any other value shows the user-pick limit toast using the given Int.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerActivity
import com.jalroro.kakaowork.ui.conversation.message.message_context_menu.MessageItemBottomSheet
import com.jalroro.kakaowork.ui.conversation.message.message_context_menu.MessageItemBottomSheetForwardToMe
import com.jalroro.kakaowork.ui.search.picker_user_filter.UserFilterPickerActivity
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.tracker.Track
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast

class WaitingRoomActionFunction(private val target: Any, private val classId: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (classId) {
            0 -> {
                target as WaitingRoomActivity
                it as OnBackPressedCallback
                // A.4. 입장 전 닫기(나가기) 버튼 클릭
                VideoRoomKit.tracker.log(Track.Event.A4)

                ConferenceService.stop(target)
                target.finish()
            }
            1 -> {
                target as DocViewerActivity
                // The argument must be a Pair of Numbers, current page first and page count
                // second.
                it as Pair<*, *>
                val currentPageNumber = (it.first as Number).toInt()
                val pageCount = (it.second as Number).toInt()

                val showText = "$currentPageNumber / $pageCount"
                // For "3 / 10", splitting on "/" gives "3 ", so the white span covers the number
                // and its trailing space.
                val boldString = showText.split("/").first()
                val boldStyle = ForegroundColorSpan(Color.WHITE)
                val styledText = SpannableStringBuilder(showText)
                styledText.setSpan(boldStyle, 0, boldString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                target.dataBinding.tvCurrentPosition.text = styledText

                // With zero pages the text is set but not shown. Otherwise any pending hide is
                // removed and reposted, so the counter hides 3 seconds after the last update.
                if (pageCount > 0) {
                    if (target.dataBinding.tvCurrentPosition.visibility != View.VISIBLE) target.showTextViewFadeIn(target.dataBinding.tvCurrentPosition)
                    target.hidePositionTextHandler.removeCallbacks(target.hidePositionTextRunnable)
                    target.hidePositionTextHandler.postDelayed(target.hidePositionTextRunnable, 3000L)
                }
            }
            2 -> {
                target as MessageItemBottomSheet
                target.coroutineScope.launch {
                    MessageItemBottomSheetForwardToMe(target)
                }
            }

            else -> {
                target as UserFilterPickerActivity
                it as Int
                target.showToast(target.getString(R.string.alert_user_pick_limit, it))
            }
        }
    }
}
