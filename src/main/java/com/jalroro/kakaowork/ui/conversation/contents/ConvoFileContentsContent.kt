/*
 * Builds the file-contents screen for a fragment by passing three callbacks to
 * ConversationFileContentsScreen. A file tap opens or downloads the file through the view model,
 * and below Android 10 only once write-storage permission is held. A forward tap runs
 * viewModel.forward in the fragment's lifecycleScope, and the forward-action toggle passes its
 * Boolean to onForwardClick. The fragment supplies the view model, activity and scope, so it must
 * still be attached when a callback runs.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import android.Manifest
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.internal.showPermissionAlert
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun ConvoFileContentsContent(fragment: ConvoFileContentsFragment) {
    // Remembered across recompositions, and only checked on devices below Android 10.
    val permissionState =
        rememberPermissionState(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    with(fragment) {
        val viewModel = viewModel

        val onClick: (item: FileDto) -> Unit = {
            // Scoped storage needs no write permission from Android 10 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                viewModel.openOrDownloadFile(it, requireActivity())
            } else {
                when (permissionState.status) {
                    PermissionStatus.Granted -> {
                        viewModel.openOrDownloadFile(it, requireActivity())
                    }

                    is PermissionStatus.Denied -> {
                        // A rationale flag means the user has already refused once, so an
                        // explanatory alert is shown; otherwise the system permission dialog is
                        // requested. A grant does not replay the click, so the user has to tap the
                        // file again.
                        if ((permissionState.status as PermissionStatus.Denied).shouldShowRationale) {
                            requireActivity().showPermissionAlert(R.string.permission_file_and_media)
                        } else {
                            permissionState.launchPermissionRequest()
                        }
                    }
                }
            }
        }

        // Cancelled with the fragment's lifecycle if it is destroyed before forwarding finishes.
        val onForward: (item: FileDto) -> Unit = {
            lifecycleScope.launch {
                viewModel.forward(it)
            }
        }

        val onForwardAction: (Boolean) -> Unit = {
            viewModel.onForwardClick(it)
        }

        ConversationFileContentsScreen(viewModel,
            onClick,
            onForward,
            onForwardAction)
    }
}
