/*
 * Turns each selected detail item into a label made of the poster's display name and post time.
 * The user is looked up through the view model's repository, and the label is passed downstream.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import java.text.SimpleDateFormat
import java.util.Locale
import com.jalroro.kakaowork.util.Util

internal class UserDateLabelCollector(
    private val collector: FlowCollector<String>,
    private val model: ImageDetailViewModel,
) : FlowCollector<ImageDetailItem?> {
    override suspend fun emit(value: ImageDetailItem?) {
        // A null item is skipped, and nothing is emitted.
        val meta = value ?: return
        val user = model.userRepository.getUser(model.foregroundAccountId, meta.userId)
        val uiLabel = buildString {
            append(user.displayName)
            append(" ")
            // insertedTimeMills is divided by 1000 to get seconds back for Util.timeInMills, then
            // formatted as year/month/day hour:minute in the default locale.
            append(
                SimpleDateFormat("yyyy/M/d H:mm", Locale.getDefault())
                    .format(Util.timeInMills((meta.insertedTimeMills / 1_000).toInt()))
                    .toString()
            )
        }
        collector.emit(uiLabel)
    }
}
