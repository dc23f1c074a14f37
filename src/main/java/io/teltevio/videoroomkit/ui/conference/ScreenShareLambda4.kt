package io.teltevio.videoroomkit.ui.conference

import android.widget.ToggleButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.extension.error.extractCommonMessage
import com.jalroro.kakaowork.internal.setOkButton
import io.teltevio.videoroomkit.tracker.Track
import com.jalroro.kakaowork.common.util.showToast

/**
 * Shared function object whose behaviour is selected by [classId].
 */
class ScreenShareLambda4(
	private val target: Any,
	private val classId: Int,
) : (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? {
		return when (classId) {
			0 -> {
				// The checked state is read when invoked, not when this object is built.
				val button = target as ToggleButton
				val receiver = p1 as Track
				receiver.toggle(button.isChecked)
				Unit
			}
			1 -> {
				val receiver = target as (Any?) -> Any?
				val p11 = p1 as com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
				receiver(com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailEvent.ClickCopyLink(p11))
				Unit
			}
			else -> {
				val context = target as com.jalroro.kakaowork.ui.organization.OrgChartActivity
				val error = p1 as Throwable
				// Only the "not_accessible_space" code gets a dialog. Because it is not
				// cancelable, OK is the only way to dismiss it.
				if (error is NeroError && error.code == "not_accessible_space") {
					val message = context.getString(R.string.error_not_accessible_space)
					val builder = MaterialAlertDialogBuilder(context).setMessage(message).setCancelable(false)
					builder.setOkButton(
						com.jalroro.kakaowork.ui.organization.OrgChartActivityLambda9(
							context,
							0,
						)
					)
					builder.show()
				} else {
					// Every other error falls back to the common message.
					val errorMsg = context.extractCommonMessage(error)
					// An empty message shows no toast.
					if (errorMsg.isNotEmpty()) {
						context.showToast(errorMsg)
					}
				}
				Unit
			}
		}
	}
}
