package io.teltevio.videoroomkit.ui.conference

import android.view.View
import android.widget.ToggleButton
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.tracker.Track

/**
 * Shared function object whose behaviour is selected by [classId].
 */
class ScreenShareLambda5(
	private val target: Any,
	private val classId: Int,
) : (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? {
		return when (classId) {
			0 -> {
				val button = target as ToggleButton
				val receiver = p1 as Track
				receiver.toggle(button.isChecked)
				Unit
			}
			1 -> {
				val receiver = target as com.jalroro.kakaowork.ui.conversation.message.adapter.binder.BubbleBoundsAdjustable
				val p11 = p1 as View
				// This branch returns a Boolean rather than Unit: true only when the view is the
				// receiver's root.
				p11 == receiver.root
			}
			2 -> {
				val receiver = target as (Any?) -> Any?
				val p11 = p1 as com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
				receiver(com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailEvent.ClickBookmark(p11))
				Unit
			}
			else -> {
				val context = target as com.jalroro.kakaowork.ui.organization.OrgChartActivity
				val space = p1 as com.jalroro.kakaowork.data.source.remote.model.SpaceDto
				// With no grid value the list is empty, so only the plain space name is shown.
				val spaces = context.viewModel.grid.value?.spaces ?: emptyList()
				// The suffix appears only with more than one space. With two spaces the text is
				// the name, a space, then the organization_chart string.
				context.dataBinding.tvSpaceActionMenu.text = if (spaces.size > 1) {
					"${space.name} ${context.getString(R.string.organization_chart)}"
				} else {
					space.name
				}
				Unit
			}
		}
	}
}
