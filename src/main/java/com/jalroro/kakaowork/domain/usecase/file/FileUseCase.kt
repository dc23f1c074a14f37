/*
 * Decides what happens when a user opens a file in a conversation. The factory binds the per-file
 * flags isBigData and isDownloadedFile. getFileAction then combines four inputs into one
 * FileActionResult: the download-prevention type from GetPreventDownloadResultTypeUseCase, the
 * space's security viewer setting, the viewer availability check and the big-data preference.
 */
package com.jalroro.kakaowork.domain.usecase.file

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.space.SecurityViewUsageUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Built only through Factory, since the two file flags differ per file while the remaining
 * dependencies are injected.
 */
class FileUseCase @AssistedInject constructor(
    @Assisted private val isBigData: Boolean,
    @Assisted private val isDownloadedFile: Boolean,
    private val preferenceProvider: PreferenceProvider,
    private val securityViewerUsageUseCase: SecurityViewUsageUseCase,
    private val spaceRepository: SpaceRepository,
    private val getPreventDownloadResultTypeUseCase: GetPreventDownloadResultTypeUseCase
) {

    suspend fun getFileAction(
        accountId: AccountId,
        convoId: Long,
        msgId: Long,
        fileUrl: String,
        fileName: String
    ): FileActionResult {
        // No owner id is passed, so in a grid conversation the message sender decides the
        // prevention type.
        val downloadResult = getPreventDownloadResultTypeUseCase.invoke(
            accountId = accountId,
            convoId = convoId,
            msgId = msgId,
            fileOwnerUserId = null
        )

        val spaceProperty = spaceRepository.getCurrentSpaceAppProperty(accountId)
        val enableSecurityViewer = spaceProperty.enableSecurityViewer
        val canOpenSecurityViewer = securityViewerUsageUseCase.invoke(
            accountId = accountId,
            conversationId = convoId,
            fileName = fileName
        )

        // The first matching case wins, so prevention beats a local file, which beats the big-data
        // alert. Example: PreventNormalDownload with the viewer available yields ShowDocViewer,
        // because only PreventGridDownload rules the viewer out.
        return when {
            downloadResult != SpaceProperty.PreventDownloadResultType.PreventGridDownload &&
                    canOpenSecurityViewer -> FileActionResult.ShowDocViewer(
                convoId = convoId,
                messageId = msgId
            )
            downloadResult == SpaceProperty.PreventDownloadResultType.PreventGridDownload ->
                FileActionResult.PreventGridDownload(showDocViewer = enableSecurityViewer)
            downloadResult == SpaceProperty.PreventDownloadResultType.PreventNormalDownload ->
                FileActionResult.PreventNormalDownload(showDocViewer = enableSecurityViewer)
            isDownloadedFile -> FileActionResult.IntentLocalFile(
                fileUrl = fileUrl,
                showDocViewer = enableSecurityViewer
            )
            // The alert appears only for big files while the big-data preference is off.
            !preferenceProvider.bigDataEnable.get() && isBigData -> FileActionResult.BigDataAlert(
                showDocViewer = enableSecurityViewer
            )
            else -> FileActionResult.Download(showDocViewer = enableSecurityViewer)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(isBigData: Boolean, isDownloadedFile: Boolean): FileUseCase
    }

}
