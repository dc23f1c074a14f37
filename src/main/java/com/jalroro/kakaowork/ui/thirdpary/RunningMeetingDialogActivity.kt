/*
 * Shows a themed alert dialog, with the window title bar removed, built from string resources.
 * Confirming, cancelling or dismissing all just finish the activity, so no choice is passed back
 * to the caller.
 */
package com.jalroro.kakaowork.ui.thirdpary

import android.os.Bundle
import android.view.Window
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.AlertDialogButton
import com.jalroro.kakaowork.composable.KWAlertDialog
import com.jalroro.kakaowork.composable.KwTheme

class RunningMeetingDialogActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Must come after super.onCreate but before setContent, because window features can only
		// be requested before content is added.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
		setContent {
			KwTheme {
				KWAlertDialog(onDismissRequest = { finish() },
					confirmButton = { AlertDialogButton(text = stringResource(id = R.string.videoroomkit_alert_in_meeting_reopen), onClick = ::finish) },
					dismissButton = { AlertDialogButton(text = stringResource(id = R.string.cancel), onClick = ::finish) },
					title = stringResource(id = R.string.videoroomkit_alert_in_meeting_title),
					text = stringResource(id = R.string.running_meeting_warn_space_change)
				)
			}
		}
	}
}
