/*
 * Holds one space's settings as an immutable value and answers whether files may be downloaded or
 * uploaded in a given conversation. Instances come from either a local database entity or a remote
 * DTO plus a space id, mapped positionally into the constructor. The download check looks at the
 * per-space blocked list before the general download flag. The upload check combines a general
 * flag with per-type flags. A DTO-built instance has no blocked-space list, so its download result
 * depends only on the general flag.
 */
package com.jalroro.kakaowork.data.source.remote.model.setting

import com.jalroro.kakaowork.data.source.local.database.entity.SpacePropertyEntity
import com.jalroro.kakaowork.data.source.remote.model.SpaceAppPropertyDto
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType

data class SpaceProperty(
    val spaceId: Long,
    val enableWaterMark: Boolean,
    val enableAutoLock: Boolean,
    val preventFileDownload: Boolean,
    val enableSecurityViewer: Boolean,
    val securityViewerAllowedExtensions: List<String>,
    val messageRetentionPeriodInMinutes: Long,
    val fileRetentionPeriodInMinutes: Long,
    val showAdvertisement: Boolean,
    val enableWorkSchedule: Boolean,
    val enableExternalWorkSchedule: Boolean,
    val maximumMessageLength: Int,
    val messageRevocableTimeInMinutes: Int,
    val enableExportSpaceKey: Boolean,
    val enableUploadExtensionRestriction: Boolean,
    val uploadAllowedExtensions: List<String>,
    val maxUploadSizeInBytes: Long,
    val maxUploadImageSizeInBytes: Long,
    val maxUploadVideoSizeInBytes: Long,
    val spacePlan: String,
    val dlp: String?,
    val enableExternalConversation: Boolean,
    val enableTranslation: Boolean,
    val enableUserInvitation: Boolean,
    val preventGridUpload: Boolean,
    val preventExternalUpload: Boolean,
    val preventFileUpload: Boolean,
    val showConvoWatermark: Boolean,
    val showProfileWatermark: Boolean,
    val showAttachmentWatermark: Boolean,
    val enableWorkStatus: Boolean,
    val enableCustomWorkStatus: Boolean,
    val enableSecretConversation: Boolean,
    val secretConversationFirst: Boolean,
    val removableConversationTypes: List<String>?,
    val switchSecretConversation: Boolean,
    val allowChangeConversationOnlyHost: Boolean,
    val enableWorkboard: Boolean,
    val enableLeaveConversationQuietly: Boolean,
    val workboardUrl: String?,
    val marketingBannerEnable: Boolean,
    val agitEnable: Boolean,
    val notDownloadableSpaceIds: List<Long>?,
    val fileUploadMode: String,
    val kwchatbotEnable: Boolean,
) {
    // The three possible answers of getPreventDownloadResultType, kept as singleton objects so
    // callers can match on them exhaustively with when.
    sealed interface PreventDownloadResultType {
        object PreventNormalDownload : PreventDownloadResultType
        object PreventGridDownload : PreventDownloadResultType
        object AllowDownload : PreventDownloadResultType
    }

    // Checks the grid rule first, so it takes precedence over preventFileDownload. Example: with
    // type grid, notDownloadableSpaceIds [5] and uploadedFileSpaceId 5, the result is
    // PreventGridDownload even when preventFileDownload is false. With the default null arguments,
    // the grid rule is skipped and only preventFileDownload decides.
    fun getPreventDownloadResultType(
        type: ConversationType? = null,
        uploadedFileSpaceId: Long? = null,
    ): PreventDownloadResultType {
        // A null type fails the == true test, and a null list is read as empty. A null
        // uploadedFileSpaceId never matches, because the list holds only non-null Longs.
        if (type?.isGrid == true &&
            (notDownloadableSpaceIds ?: listOf()).contains(uploadedFileSpaceId)
        ) {
            return PreventDownloadResultType.PreventGridDownload
        }

        // This fallback is reached for non-grid types, for a missing or non-matching space id, and
        // for every DTO-built instance.
        return if (preventFileDownload) {
            PreventDownloadResultType.PreventNormalDownload
        } else {
            PreventDownloadResultType.AllowDownload
        }
    }

    // True if any of the four schedule or work-status flags is on, computed once at construction.
    // Because it is declared in the body, data-class equals, hashCode and toString ignore it,
    // while copy recomputes it from the new flags.
    val enableSchedule: Boolean =
        enableWorkSchedule || enableExternalWorkSchedule || enableWorkStatus || enableCustomWorkStatus
    // Only the general upload flag applies here, whatever the conversation type, so the grid and
    // external flags never affect this answer.
    fun preventMobileUpload(): Boolean {
        return preventFileUpload
    }

    // preventFileUpload blocks every type. XDM, XGROUP and SXGROUP are also blocked by
    // preventGridUpload, and XXDM and XXGROUP by preventExternalUpload. Example: preventFileUpload
    // false, preventGridUpload true, preventExternalUpload false gives true for XGROUP and false
    // for XXDM. Any other type is blocked only by preventFileUpload.
    fun preventUpload(type: ConversationType): Boolean {
        return preventFileUpload ||
            (
                (
                    type == ConversationType.XDM || type == ConversationType.XGROUP ||
                        type == ConversationType.SXGROUP
                    ) && preventGridUpload
                ) ||
            (
                (
                    type == ConversationType.XXDM || type == ConversationType.XXGROUP
                ) &&
                    preventExternalUpload
                )
    }

    companion object {
        /**
         * Arguments are positional, so their order must follow the constructor exactly. Several
         * entity names differ from the property names, for example fileUploadAllowedExtensions to
         * uploadAllowedExtensions, enableUserInvitationByAdmin to enableUserInvitation,
         * enableMarketingBanner to marketingBannerEnable, and enableKwchatbotEnable to
         * kwchatbotEnable.
         */
        fun from(entity: SpacePropertyEntity): SpaceProperty {
            return SpaceProperty(
                entity.spaceId,
                entity.enableWaterMark,
                entity.enableAutoLock,
                entity.preventFileDownload,
                entity.enableSecurityViewer,
                entity.securityViewerAllowedExtensions,
                entity.messageRetentionPeriodInMinutes,
                entity.fileRetentionPeriodInMinutes,
                entity.showAdvertisement,
                entity.enableWorkSchedule,
                entity.enableExternalWorkSchedule,
                entity.maximumMessageLength,
                entity.messageRevocableTimeInMinutes,
                entity.enableExportSpaceKey,
                entity.enableUploadExtensionRestriction,
                entity.fileUploadAllowedExtensions,
                entity.maxUploadSizeInBytes,
                entity.maxUploadImageSizeInBytes,
                entity.maxUploadVideoSizeInBytes,
                entity.spacePlan,
                entity.dlp,
                entity.enableExternalConversation,
                entity.enableTranslation,
                entity.enableUserInvitationByAdmin,
                entity.preventGridUpload,
                entity.preventExternalUpload,
                entity.preventFileUpload,
                entity.showConvoWatermark,
                entity.showProfileWatermark,
                entity.showAttachmentWatermark,
                entity.enableWorkStatus,
                entity.enableCustomWorkStatus,
                entity.enableSecretConversation,
                entity.secretConversationFirst,
                entity.removableConversationTypes,
                entity.switchSecretConversation,
                entity.allowChangeConversationOnlyHost,
                entity.enableWorkboard,
                entity.enableLeaveConversationQuietly,
                entity.workboardUrl,
                entity.enableMarketingBanner,
                entity.agitEnable,
                entity.notDownloadableSpaceIds,
                entity.fileUploadMode,
                entity.enableKwchatbotEnable,
            )
        }
        /**
         * The space id comes from the caller because the DTO does not provide it. A null
         * restrictFileTypeAllowList becomes an empty list, mobileMaxUploadSize fills
         * maxUploadSizeInBytes, and notDownloadableSpaceIds is always null, so PreventGridDownload
         * can never be returned for an instance built here.
         */
        fun from(spaceId: Long, dto: SpaceAppPropertyDto): SpaceProperty {
            return SpaceProperty(
                spaceId,
                dto.watermark,
                dto.autoLock,
                dto.preventFileDownload,
                dto.securityViewer,
                dto.securityViewerFileTypeAllowList,
                dto.messageRetentionPeriod,
                dto.fileRetentionPeriod,
                dto.ads,
                dto.schedule,
                dto.externalSchedule,
                dto.maxMessageLength,
                dto.msgRevocableTime,
                dto.dataBackup,
                dto.restrictFileType,
                dto.restrictFileTypeAllowList ?: listOf(),
                dto.mobileMaxUploadSize,
                dto.imageMaxUploadSize,
                dto.videoMaxUploadSize,
                dto.spacePlan,
                dto.dlp,
                dto.externalActivated,
                dto.translationAvailable,
                dto.invitationEnable,
                dto.preventGridUpload,
                dto.preventExternalUpload,
                dto.preventFileUpload,
                dto.watermarkConvo,
                dto.watermarkAvatar,
                dto.watermarkAttachment,
                dto.workStatusEnable,
                dto.customWorkStatusEnable,
                dto.secretConversationEnable,
                dto.secretConversationFirst,
                dto.removableConversationTypes,
                dto.switchSecretConversation,
                dto.allowChangeConversationOnlyHost,
                dto.workboardTabEnable,
                dto.leaveConversationQuietlyEnable,
                dto.workboardTabUrl,
                dto.marketingBannerEnable,
                dto.agitEnable,
                null,
                dto.fileUploadMode,
                dto.kwchatbotEnable,
            )
        }
    }
}
