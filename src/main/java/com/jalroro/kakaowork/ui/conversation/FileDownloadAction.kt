/*
 * Turns a FileActionResult into what the user sees: the in-app document viewer, a security-policy
 * toast, opening a file that is already downloaded, or starting a download, sometimes after a
 * large-data alert. The result launchers are registered as properties when the object is built,
 * and AndroidX allows that only before the activity is started. Opening a local file depends on
 * the API level. Android 10 goes through the document picker and requestFileLauncher, later
 * versions open the file directly, and earlier ones first ask for the write-storage permission.
 * Downloads go through startDownload, which hands the work to FileDownloader on the activity's
 * lifecycle scope and reports the start or the failure with a toast.
 */
package com.jalroro.kakaowork.ui.conversation

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.MimeTypeUtil
import com.jalroro.kakaowork.domain.usecase.file.FileActionResult
import com.jalroro.kakaowork.internal.showBigDataUsageAlert
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.BaseActivity
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerActivity
import com.jalroro.kakaowork.ui.conversation.docviewer.Type
import java.io.File
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.common.util.toContentUri
import timber.log.Timber

class FileDownloadAction(
    context: Activity,
    val fileDownloader: FileDownloader,
    val gatekeeper: Gatekeeper
) {

    /**
     * The cast is unchecked, so the Activity passed in must be a BaseActivity or construction
     * throws ClassCastException.
     */
    val activity = context as BaseActivity

    val requestFileLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) result@{
            // This receives the picker's result on Android 10. A cancelled pick carries no data
            // URI and returns without doing anything.
            val uri = it.data?.data ?: return@result
            try {
                // The picked URI is viewed with no explicit type, and the read grant lets the
                // receiving app open it.
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW).setDataAndType(uri, null)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
            } catch (e: ActivityNotFoundException) {
                // Shown when no installed app handles the view intent.
                activity.showToast(R.string.alert_msg_no_related_apps, Toast.LENGTH_SHORT)
            }
        }

    /**
     * Takes the action that needs the permission as its input. A denial shows the permission
     * alert on the activity.
     */
    val requestWriteStoragePermissionLauncher: ActivityResultLauncher<() -> Unit> =
        activity.registerPermissionLauncher(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            R.string.permission_file_and_media,
            {
                gatekeeper.leaveUnlocked()
            },
            {
                activity
            }
        )

    /**
     * Dispatches on the result type. The file and isShowProgress parameters are used only by the
     * BigDataAlert and Download branches, which start a download.
     */
    fun action(result: FileActionResult, file: DownloadFile, isShowProgress: Boolean) {
        when (result) {
            is FileActionResult.ShowDocViewer -> {
                // Opens the viewer for the conversation and message in result. CLEAR_TOP together
                // with SINGLE_TOP reuses an existing viewer that is on top of the stack instead of
                // stacking a new one.
                activity.startActivity(
                    Intent(activity, DocViewerActivity::class.java)
                        .putExtra("type", Type.KAKAOWORK)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("convo_id", result.convoId)
                        .putExtra("meesage_id", result.messageId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }

            is FileActionResult.PreventGridDownload -> {
                // showDocViewer picks the toast: the invalid-extension message when it is set,
                // otherwise the grid-download policy message.
                if (result.showDocViewer) {
                    activity.showToast(R.string.app_security_policy_invalid_ext, Toast.LENGTH_SHORT)
                } else {
                    activity.showToast(R.string.app_security_policy_grid_download_message, Toast.LENGTH_SHORT)
                }
            }

            is FileActionResult.PreventNormalDownload -> {
                // Same choice as the grid case, but with the general policy message.
                if (result.showDocViewer) {
                    activity.showToast(R.string.app_security_policy_invalid_ext, Toast.LENGTH_SHORT)
                } else {
                    activity.showToast(R.string.app_security_policy_message, Toast.LENGTH_SHORT)
                }
            }

            is FileActionResult.IntentLocalFile -> {
                // Here showDocViewer only adds the invalid-extension toast, and the file is still
                // opened afterwards.
                if (result.showDocViewer) activity.showToast(R.string.app_security_policy_invalid_ext, Toast.LENGTH_SHORT)

                // When getDownloadedFile returns null, nothing further happens. Inside the lambda,
                // file is the local File and shadows the DownloadFile parameter.
                fileDownloader.getDownloadedFile(result.fileUrl)?.let { file ->
                    try {
                        when {
                            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                                // Android 10 only: the picker opens at the file's content URI, and
                                // its result goes to requestFileLauncher.
                                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                                    addCategory(Intent.CATEGORY_OPENABLE)
                                    // The MIME type filter comes from the file name.
                                    type = MimeTypeUtil.getMimeType(activity, file.name)
                                    putExtra(
                                        DocumentsContract.EXTRA_INITIAL_URI,
                                        file.toContentUri(activity)
                                    )
                                }
                                requestFileLauncher.launch(intent)
                            }

                            // API 30 and up view the file directly.
                            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                                openDocument(file)
                            }

                            else -> {
                                // Below Android 10, viewing waits for the write-storage permission
                                // and runs as the action passed to the launcher.
                                requestWriteStoragePermissionLauncher.launch {
                                    openDocument(file)
                                }
                            }
                        }
                    } catch (e: ActivityNotFoundException) {
                        // This is reached mainly from the Android 10 picker launch, since
                        // openDocument catches its own ActivityNotFoundException.
                        activity.showToast(R.string.alert_msg_no_related_apps, Toast.LENGTH_SHORT)
                    }
                }
            }

            is FileActionResult.BigDataAlert -> {
                // As above, the toast does not stop the alert from showing.
                if (result.showDocViewer) activity.showToast(R.string.app_security_policy_invalid_ext, Toast.LENGTH_SHORT)

                // The download starts only from the alert's callback. It runs on the lifecycle
                // scope, so it does not run once the activity is destroyed.
                activity.showBigDataUsageAlert {
                    activity.lifecycleScope.launch {
                        startDownload(file, isShowProgress)
                    }
                }
            }

            is FileActionResult.Download -> {
                if (result.showDocViewer) activity.showToast(R.string.app_security_policy_invalid_ext, Toast.LENGTH_SHORT)

                // Starts the download at once, with no alert.
                activity.lifecycleScope.launch {
                    startDownload(file, isShowProgress)
                }
            }
        }
    }

    private fun startDownload(file: DownloadFile, isShowProgress: Boolean) {
        // runCatching sees only exceptions thrown synchronously. Below Android 10 it wraps just
        // the permission launch, so the downloading toast appears before the permission is granted
        // or the download begins.
        val result = runCatching {
            // Below Android 10 writing to shared storage needs the runtime permission first
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                downloadFile(file, isShowProgress)
            } else {
                requestWriteStoragePermissionLauncher.launch {
                    downloadFile(file, isShowProgress)
                }
            }
        }

        result.onSuccess {
            activity.showToast(R.string.toast_downloading, Toast.LENGTH_SHORT)
        }.onFailure { t ->
            Timber.e(IllegalArgumentException("fileName : ${file.fileName}", t))
            activity.showToast(R.string.toast_download_fail, Toast.LENGTH_SHORT)
        }
    }

    private fun downloadFile(
        file: DownloadFile,
        isShowProgress: Boolean
    ) {
        // FileDownloader runs the download in the activity's lifecycle scope, and observeProgress
        // carries isShowProgress.
        fileDownloader.startDownload(
            messageId = file.messageId,
            url = file.url,
            fileName = file.fileName,
            observeProgress = isShowProgress,
            scope = activity.lifecycleScope
        )
    }

    /**
     * Views a local file through its content URI, with the MIME type taken from its name, and the
     * read grant lets the receiving app open it. It is called directly above Android 10 and after
     * the permission below it.
     */
    fun openDocument(file: File) {
        try {
            val uri = file.toContentUri(activity)
            activity.startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, MimeTypeUtil.getMimeType(activity, file.name))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        } catch (e: ActivityNotFoundException) {
            activity.showToast(R.string.alert_msg_no_related_apps, Toast.LENGTH_SHORT)
        }
    }
}
