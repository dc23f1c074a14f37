/*
 * Runs one of five callbacks chosen by classId. They forward a ReactionChannel error, start
 * account login, update the media pick counter, rebuild a search filter state and toggle a
 * conversation favorite. All but case 3 return Unit, and case 3 returns the new SearchFilterItem.
 */
package io.teltevio.videoroomkit.service

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity
import com.jalroro.kakaowork.ui.search.item.SearchFilterItem
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.ConvoUserViewHolder
import kotlinx.coroutines.launch

// Merged single-argument lambdas; classId selects the body.
class ReactionChannelLambda1 (private val target: Any, private val classId: Int) : (Any?) -> Any? {
	override operator fun invoke(arg: Any?): Any? {
		return when (classId) {
			0 -> {
				val channel = target as ReactionChannel
				channel.errorEvent.tryEmit(arg as Throwable)
				Unit
			}
			1 -> {
				val context = target as Context
				val callback = arg as (OAuthToken?, Throwable?) -> Unit
				// Starts the UserApiClient account login, and the passed callback receives either
				// a token or an error.
				UserApiClient.instance.loginWithKakaoAccount(context, callback = callback)
				Unit
			}
			2 -> {
				val activity = target as MediaPickerPagerActivity

				val count = (arg as List<*>).size
				// Shows the count only when it is positive, e.g. 3 shows "3" and 0 shows an empty
				// label. The send item follows the view model's picked list, not the argument
				// list.
				activity.dataBinding.mediaPickCount.text = if (0 < count) count.toString() else ""
				activity.sendMenuItem?.isEnabled = activity.viewModel.pickedMediaList.isNotEmpty()
				Unit
			}
			3 -> {
				val selectedConvos = target as List<*>
				val state: SearchFilterItem = arg as SearchFilterItem
				// Copies the state with its first field set to the number of selected
				// conversations and its last field set to false. The other fields are unchanged.
				state.copy(
					selectedConvos.size,
					state.component2(),
					state.component3(),
					state.component4(),
					state.component5(),
					false
				)
			}
			else -> {
				val holder = target as ConvoUserViewHolder
				val isFavorite = arg as Boolean

				// The logged value is the state after the click, so a current favorite of true is
				// logged as "off".
				Analytics.event(
					holder.pageName,
					"\ub871\ud0ed_\uc990\uaca8\ucc3e\uae30 \ud074\ub9ad",
					mapOf(
						"favorite" to if (isFavorite) "off" else "on"//off일 때 클릭하면 on
					)
				)

				holder.viewHolderScope.launch {
					holder.setConvoFavorite(isFavorite)
				}
				Unit
			}
		}
	}
}
