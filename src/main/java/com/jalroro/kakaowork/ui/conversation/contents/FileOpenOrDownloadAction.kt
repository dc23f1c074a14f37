/*
 * A click action for a file row that checks two gates before acting. If downloads are blocked or
 * the file has expired, it only shows a short toast. Otherwise it logs an analytics event and
 * passes the file to the open-or-download callback.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import android.content.Context
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel
import com.jalroro.kakaowork.common.util.showToast

class FileOpenOrDownloadAction(
    private val isDownloadBlocked: Boolean,
    private val context: Context,
    private val isExpired: Boolean,
    private val onOpenOrDownload: (FileDto) -> Unit,
    private val item: ConvoFileContentsViewModel.Content.FileItem
) : () -> Unit {
    override fun invoke() {
        // The block is checked first, so a file that is both blocked and expired shows only the
        // security-policy message.
        if (isDownloadBlocked) {
            showToast(context, R.string.app_security_policy_grid_download_message, Toast.LENGTH_SHORT)
        } else if (isExpired) {
            showToast(context, R.string.peroid_expiration_warning, Toast.LENGTH_SHORT)
        } else {
            // Only the allowed path is logged, so refused clicks leave no analytics event.
            Analytics.event("모아보기", "파일 클릭", null)
            onOpenOrDownload(item.file)
        }
    }
}
