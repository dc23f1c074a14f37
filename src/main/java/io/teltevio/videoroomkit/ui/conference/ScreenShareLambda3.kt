package io.teltevio.videoroomkit.ui.conference

import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import io.teltevio.videoroomkit.tracker.Track

/**
 * Shared function object whose behaviour is selected by [classId].
 */
class ScreenShareLambda3(
	private val classId: Int,
) : (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? {
		return when (classId) {
			0 -> {
				// Always records the toggle as off.
				(p1 as Track).toggle(false)
				Unit
			}
			else -> {
				// Only the cast runs: a non-UriInfo argument throws, anything else changes
				// nothing.
				p1 as UriInfo
				Unit
			}
		}
	}
}
