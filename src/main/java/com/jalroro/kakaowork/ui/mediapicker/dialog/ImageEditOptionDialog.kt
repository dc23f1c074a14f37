/*
 * Shows a list dialog with one label per ImageQualityType and passes the tapped type back to the
 * caller.
 */
package com.jalroro.kakaowork.ui.mediapicker.dialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType

/** Asks for the quality the picked images are sent in. */
class ImageEditOptionDialog(private val context: Context) {
	fun show(onSelect: (ImageQualityType) -> Unit) {
		// Labels are built in values() order, so the tapped index `which` maps back to the
		// matching type.
		val types = ImageQualityType.values()
		val labels = types.map {
			context.getString(
				when (it) {
					ImageQualityType.ORIGINAL -> R.string.original_quality
					ImageQualityType.HIGH -> R.string.high_quality
					ImageQualityType.NORMAL -> R.string.normal_quality
				},
			)
		}
		MaterialAlertDialogBuilder(context)
			.setItems(labels.toTypedArray()) { _, which -> onSelect(types[which]) }
			.show()
	}
}
