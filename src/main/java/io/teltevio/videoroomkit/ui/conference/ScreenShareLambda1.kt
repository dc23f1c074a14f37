package io.teltevio.videoroomkit.ui.conference

import android.widget.ToggleButton
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.jalroro.kakaowork.data.source.remote.model.space.isTop
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.tracker.Track

/**
 * Shared function object whose behaviour is selected by [classId].
 */
class ScreenShareLambda1(
	private val target: Any,
	private val classId: Int,
) : (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? {
		return when (classId) {
			0 -> {
				val receiver = target as ScreenShareFragment
				val button = p1 as ToggleButton
				// The log and the service call both read isChecked at the time of the click, so
				// they report the same state.
				VideoRoomKit.tracker.log(Track.Event.B2) { toggle(button.isChecked) }
				receiver.service.setLocalVideoEnabled(button.isChecked)
				Unit
			}
			1 -> {
				val receiver = target as com.jalroro.kakaowork.ui.conversation.message.adapter.BundleAdapter
				val p11 = p1 as Int
				// p1 is a position in the differ's current list; an out-of-range index throws.
				receiver.onLongClick(receiver.mDiffer.mReadOnlyList[p11])
				Unit
			}
			2 -> {
				val receiver = target as (Any?) -> Any?
				val p11 = p1 as com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
				receiver(com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailEvent.Download(p11))
				Unit
			}
			else -> {
				val receiver = target as com.jalroro.kakaowork.ui.organization.OrgChartActivity
				val p11 = p1 as com.jalroro.kakaowork.data.source.remote.model.space.Department
				// Null ancestors give a trail of only this department. With ancestors [A, B] the
				// trail is A, B, p11, and only p11 is flagged as last.
				val ancestors = p11.ancestors ?: emptyList()
				val breadcrumbs = ancestors + listOf(p11)
				val binding = receiver.dataBinding
				binding.breadcrumbsView.breadcrumbsAdapter.submitList(
					breadcrumbs.mapIndexed { i, dept ->
						com.jalroro.kakaowork.ui.organization.OrgChartActivity.DeptBreadcrumbsItem(
							dept,
							i == breadcrumbs.size - 1,
						)
					}
				)
				val manager = receiver.supportFragmentManager
				// A top department first pops entries under both names inclusively, so earlier
				// entries under either name are cleared before the new top entry is pushed.
				if (p11.isTop()) {
					manager.popBackStack(
						"ORGANIZATIONS",
						FragmentManager.POP_BACK_STACK_INCLUSIVE,
					)
					manager.popBackStack(
						"TOP_ORGANIZATION",
						FragmentManager.POP_BACK_STACK_INCLUSIVE,
					)
					receiver.pushBackStack(
						manager,
						"TOP_ORGANIZATION",
						com.jalroro.kakaowork.ui.organization.OrganizationFragment().apply {
							arguments = bundleOf(
								kotlin.Pair(
									"department_id",
									p11.id
								)
							)
						},
					)
				} else {
					// A non-top department is pushed on top of the current stack without popping
					// anything.
					receiver.pushBackStack(
						manager,
						"ORGANIZATIONS",
						com.jalroro.kakaowork.ui.organization.OrganizationFragment().apply {
							arguments = bundleOf(
								kotlin.Pair(
									"department_id",
									p11.id
								)
							)
						},
					)
				}
				Unit
			}
		}
	}
}
