/*
 * Runs one of two callbacks chosen by classId: forwarding an error into a ReactionChannel, or
 * scrolling the media preview to the edit position once paging has settled.
 */
package io.teltevio.videoroomkit.service

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity

// Merged single-argument lambdas; classId selects the body.
class ReactionChannelLambda0 (private val target: Any, private val classId: Int) : (Any?) -> Any? {
	override operator fun invoke(arg: Any?): Any? {
		return when (classId) {
			0 -> {
				(target as ReactionChannel).errorEvent.tryEmit(arg as Throwable)
				Unit
			}
			else -> {
				val activity = target as MediaPickerPagerActivity
				val loadStates = arg as CombinedLoadStates
				// Scrolls only after refresh has finished, append has reached the end and the
				// adapter has items, so the list is complete before the position is used.
				if (loadStates.refresh is LoadState.NotLoading) {
					if (loadStates.append.endOfPaginationReached) {
						if (activity.adapter.itemCount > 0) {
							with(activity.viewModel) {
								// scroll to target position
								activity.dataBinding.rvMediaPreview.scrollToPosition(editPosition)
							}
						}
					}
				}
				Unit
			}
		}
	}
}
