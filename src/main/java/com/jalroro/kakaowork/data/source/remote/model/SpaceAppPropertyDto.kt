/*
 * Jackson binds a space's property payload, keyed by dotted names through @JsonProperty, into one
 * immutable set of typed security settings, feature flags and upload limits. Constructor defaults
 * supply each value the payload leaves out, and several of those defaults come from the companion
 * constants. One value, workboardTabType, is not bound from the payload: it is computed once at
 * construction from the tab-enable flag and the tab URL. Since copy() builds a new instance, that
 * value is recomputed from whatever fields the copy ends up with.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardTabType

/**
 * Not every default is false or empty, so reading an omitted key as off can be wrong. ads,
 * allowChangeConversationOnlyHost and workboardTabEnable default to true. Both retention periods
 * default to -1L, and fileUploadMode defaults to "v1". restrictFileTypeAllowList, dlp and
 * removableConversationTypes are nullable, so callers must handle null as well as the empty
 * default. workboardTabType sits outside the primary constructor, which keeps it out of equals,
 * hashCode, toString and copy's parameters.
 */
data class SpaceAppPropertyDto(
    @JsonProperty("space.security.common.watermark_mobile")
    val watermark: Boolean = false,
    @JsonProperty("space.security.mobile.auto_lock")
    val autoLock: Boolean = false,
    @JsonProperty("space.security.mobile.prevent_file_download")
    val preventFileDownload: Boolean = false,
    @JsonProperty("space.security.mobile.security_viewer")
    val securityViewer: Boolean = false,
    @JsonProperty("space.security.message.message_retention_period")
    val messageRetentionPeriod: Long = -1L,
    @JsonProperty("space.security.message.file_retention_period")
    val fileRetentionPeriod: Long = -1L,
    @JsonProperty("space.features.ads")
    val ads: Boolean = true,
    @JsonProperty("space.preferences.workengine.schedule")
    val schedule: Boolean = false,
    @JsonProperty("space.preferences.external.schedule")
    val externalSchedule: Boolean = false,
    @JsonProperty("space.features.message_length_limits")
    val maxMessageLength: Int = 10000,
    @JsonProperty("space.features.message_revocable_in")
    val msgRevocableTime: Int = DEFAULT_DELETION_TIME_LIMIT,
    @JsonProperty("space.security.data.backup")
    val dataBackup: Boolean = false,
    @JsonProperty("space.security.file.security_viewer_file_type_allowlist")
    val securityViewerFileTypeAllowList: List<String> = DocumentResp.PERMITTED_EXT,
    @JsonProperty("space.security.file.restrict_file_type")
    val restrictFileType: Boolean = false,
    @JsonProperty("space.security.file.restrict_file_type_allowlist")
    val restrictFileTypeAllowList: List<String>? = emptyList(),
    @JsonProperty("space.security.file.mobile_max_upload_size")
    val mobileMaxUploadSize: Long = DEFAULT_FILE_MAX_UPLOAD_SIZE,
    @JsonProperty("space.security.file.image_max_upload_size")
    val imageMaxUploadSize: Long = DEFAULT_IMAGE_MAX_UPLOAD_SIZE,
    @JsonProperty("space.security.file.video_max_upload_size")
    val videoMaxUploadSize: Long = DEFAULT_VIDEO_MAX_UPLOAD_SIZE,
    @JsonProperty("space.features.space_plan")
    val spacePlan: String = SPACE_FREE_PLAN,
    @JsonProperty("space.security.common.dlp_android")
    val dlp: String? = null,
    @JsonProperty("space.security.external_conversations.activated")
    val externalActivated: Boolean = false,
    @JsonProperty("space.features.translation")
    val translationAvailable: Boolean = false,
    @JsonProperty("space.features.user_invitation_enable")
    val invitationEnable: Boolean = false,
    @JsonProperty("space.security.mobile.prevent_file_download_external")
    val preventGridDownload: Boolean = false,
    @JsonProperty("space.security.common.prevent_file_upload_grid")
    val preventGridUpload: Boolean = false,
    @JsonProperty("space.security.external_conversations.prevent_file_upload")
    val preventExternalUpload: Boolean = false,
    @JsonProperty("space.security.mobile.prevent_file_upload")
    val preventFileUpload: Boolean = false,
    @JsonProperty("space.security.common.watermark_chatroom")
    val watermarkConvo: Boolean = false,
    @JsonProperty("space.security.common.watermark_avatar")
    val watermarkAvatar: Boolean = false,
    @JsonProperty("space.security.common.watermark_attachment")
    val watermarkAttachment: Boolean = false,
    @JsonProperty("space.security.mobile.mdm_activate")
    val enableMdm: Boolean = false,
    @JsonProperty("space.security.mobile.vaccine_activate")
    val enableVaccine: Boolean = false,
    @JsonProperty("space.features.work_status_enable")
    val workStatusEnable: Boolean = false,
    @JsonProperty("space.features.custom_work_status_enable")
    val customWorkStatusEnable: Boolean = false,
    @JsonProperty("space.security.common.secret_conversation_enable")
    val secretConversationEnable: Boolean = false,
    @JsonProperty("space.features.leave_conversation_quietly_enable")
    val leaveConversationQuietlyEnable: Boolean = false,
    @JsonProperty("space.security.common.secret_conversation_first")
    val secretConversationFirst: Boolean = false,
    @JsonProperty("space.security.common.allow_switch_secret_conversation")
    val switchSecretConversation: Boolean = false,
    @JsonProperty("space.features.removable_conversation_types")
    val removableConversationTypes: List<String>? = null,
    @JsonProperty("space.security.common.allow_change_conversation_only_host")
    val allowChangeConversationOnlyHost: Boolean = true,
    @JsonProperty("space.features.agit_enable")
    val agitEnable: Boolean = false,
    @JsonProperty("space.features.workboard_tab_enable")
    val workboardTabEnable: Boolean = true,
    @JsonProperty("space.features.workboard_tab_url")
    val workboardTabUrl: String = "",
    @JsonProperty("space.features.marketing_banner_enable")
    val marketingBannerEnable: Boolean = false,
    @JsonProperty("space.features.file_upload_mode")
    val fileUploadMode: String = "v1",
    @JsonProperty("space.features.kwchatbot")
    val kwchatbotEnable: Boolean = false
) {
    // A non-blank tab URL selects the Agit tab; otherwise the built-in workboard is used.
    val workboardTabType: WorkboardTabType = when {
        // The disabled flag is checked first, so it wins over any URL: workboardTabEnable = false
        // with workboardTabUrl = "x" still gives NONE.
        !workboardTabEnable -> WorkboardTabType.NONE
        // isNotBlank treats whitespace as absent, so a URL of "   " falls through to WORKBOARD,
        // the same as the empty default.
        workboardTabUrl.isNotBlank() -> WorkboardTabType.AGIT
        else -> WorkboardTabType.WORKBOARD
    }

    // These constants are the fallback values used in the constructor above, and they stay public
    // so other code can compare against the same defaults.
    companion object {
        /**
         * Default for mobileMaxUploadSize, and ten times the lifetime the video default gives.
         */
        const val DEFAULT_FILE_MAX_UPLOAD_SIZE = 1_000_000_000L
        /**
         * Default for imageMaxUploadSize, the smallest of the three upload limits.
         */
        const val DEFAULT_IMAGE_MAX_UPLOAD_SIZE = 15_000_000L
        /**
         * Default for videoMaxUploadSize, which lies between the image and general file defaults.
         */
        const val DEFAULT_VIDEO_MAX_UPLOAD_SIZE = 300_000_000L
        /**
         * Default for msgRevocableTime when the payload omits space.features.message_revocable_in.
         */
        const val DEFAULT_DELETION_TIME_LIMIT = 5
        /**
         * Default for spacePlan, so a payload without space.features.space_plan is read as this
         * plan name.
         */
        const val SPACE_FREE_PLAN = "Free"
    }
}
