/*
 * Renders a date divider row in the message list: the marker's time is shown as a localized date
 * with weekday and abbreviated month, and the row's capture selector is bound so it can be
 * selected in capture mode like message rows.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder

import android.text.format.DateUtils
import com.jalroro.kakaowork.databinding.DateMarkerBinding
import com.jalroro.kakaowork.ui.conversation.message.adapter.DateMarker
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.CaptureSelectionBinder
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import com.jalroro.kakaowork.util.Util

class DateMarkerViewHolder(
    private val binding: DateMarkerBinding,
    private val messageItemListener: MessageItemListener
) : ItemViewHolder<DateMarker>(binding.root) {

    override fun onBind() {
        binding.apply {
            // formatDateTime takes epoch milliseconds, so the marker's seconds value goes through
            // Util.timeInMills before it is formatted.
            dateDivider.text = DateUtils.formatDateTime(dateDivider.context, Util.timeInMills(_item.dateInSeconds), DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)

            CaptureSelectionBinder(itemCaptureSelector, messageItemListener).bind(_item, viewHolderScope)
        }
    }
}
