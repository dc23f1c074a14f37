/*
 * Packs six unrelated behaviours into one Function1, chosen by classId and fed by the captured
 * value and the argument. Case 0 issues an access token from the captured string through the
 * passed callback. Case 1 scrolls an image viewer to a tapped item. Case 2 writes a position
 * label. Case 3 returns a filter with a new range. Case 4 toggles an alarm. Any other id updates a
 * friend's favourite state.
 */
package com.jalroro.kakaowork.data.thirdparty

import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageBundle
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailItem
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity
import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingEvent
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.FriendViewHolder
import kotlinx.coroutines.launch

class KakaoLoginExternalSyntheticLambda4(
    val captured: Any?,
    val classId: Int
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // Every branch casts with plain `as`, so a captured value or argument that does not match
        // its classId fails with ClassCastException.
        when (classId) {
            0 -> {
                val callback = p0 as (OAuthToken?, Throwable?) -> Unit
                AuthApiClient.instance.issueAccessToken(captured as String, callback = callback)
                return Unit
            }
            1 -> {
                val activity = captured as ImageDetailActivity
                val item = p0 as ImageDetailItem
                val bundle = item as? ImageBundle
                if (bundle != null) {
                    // The search runs over the adapter's current snapshot and skips null
                    // placeholders. A result of -1 means the item is not loaded, so nothing
                    // scrolls and nothing is selected.
                    val position = activity.adapter.snapshot().indexOfFirst { it != null && it.id == item.id }
                    if (position >= 0) {
                        activity.binding.rvImageView.scrollToPosition(position)
                        activity.viewModel.selectItem(bundle)
                    }
                }
                return Unit
            }
            2 -> {
                val activity = captured as MediaPickerPagerActivity
                val pair = p0 as Pair<*, *>
                // Both values are read as Number, so a pair of (3, 10) shows as "3/10" whatever
                // numeric type was sent.
                val position = (pair.first as Number).toInt()
                val count = (pair.second as Number).toInt()
                activity.dataBinding.mediaPosition.text = "$position/$count"
                return Unit
            }
            3 -> {
                val option = p0 as FilterOption
                // Replaces only the range, keeping the other fields.
                return option.copy(option.component1(), option.component2(), captured as LongRange)
            }
            4 -> {
                (captured as AlarmSettingEvent).toggleEnableAlarm(p0 as Boolean)
                return Unit
            }
            else -> {
                val holder = captured as FriendViewHolder
                val isFavorite = p0 as Boolean
                Analytics.event(
                    "\ub300\ud654\uc0c1\ub300",
                    "\ub871\ud0ed_\uc990\uaca8\ucc3e\uae30 \ud074\ub9ad",
                    mapOf("favorite" to if (isFavorite) "off" else "on")
                )
                // The update runs in the view holder's own scope, and failures go to the error
                // toast handler.
                holder.viewHolderScope.launch(showErrorToastHandler) {
                    holder.updateFavorite(isFavorite)
                }
                return Unit
            }
        }
    }
}
