/*
 * Carries space-level settings as one immutable object, with each Kotlin property bound by Jackson
 * to a dotted JSON key such as space.security.mobile.auto_lock. The same shape is nested under
 * application_properties in both the properties response and the pushed RTPayload, so a change
 * here alters how both are read. Every parameter is non-nullable and has no default value.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Several property names differ from their keys: preventGridDownload and preventGridUpload map to
 * the *_external keys, watermarkConvo to watermark_chatroom, and maxMessageLength to
 * message_length_limits. Search by JSON key rather than by property name when tracing a setting.
 */
data class ApplicationPropertyDto(
    @JsonProperty("space.security.common.watermark")
    val watermark: Boolean,

    @JsonProperty("space.security.mobile.auto_lock")
    val autoLock: Boolean,

    @JsonProperty("space.security.mobile.prevent_file_download")
    val preventFileDownload: Boolean,

    @JsonProperty("space.security.mobile.security_viewer")
    val securityViewer: Boolean,

    @JsonProperty("space.features.ads")
    val ads: Boolean,

    @JsonProperty("space.preferences.workengine.schedule")
    val schedule: Boolean,

    @JsonProperty("space.preferences.external.schedule")
    val externalSchedule: Boolean,

    @JsonProperty("space.features.message_length_limits")
    val maxMessageLength: Int,

    @JsonProperty("space.features.message_revocable_in")
    val msgRevocableTime: Int,

    @JsonProperty("space.security.data.backup")
    val dataBackup: Boolean,

    @JsonProperty("space.security.file.security_viewer_file_type_allowlist")
    val securityViewerFileTypeAllowList: List<String>,

    @JsonProperty("space.security.file.mobile_max_upload_size")
    val mobileMaxUploadSize: Long,

    @JsonProperty("space.security.file.image_max_upload_size")
    val imageMaxUploadSize: Long,

    @JsonProperty("space.features.space_plan")
    val spacePlan: String,


    @JsonProperty("space.security.mobile.prevent_file_download_external")
    val preventGridDownload: Boolean,

    @JsonProperty("space.security.common.prevent_file_upload_external")
    val preventGridUpload: Boolean,

    @JsonProperty("space.security.mobile.prevent_file_upload")
    val preventFileUpload: Boolean,

    @JsonProperty("space.security.common.watermark_chatroom")
    val watermarkConvo: Boolean,

    @JsonProperty("space.security.common.watermark_avatar")
    val watermarkAvatar: Boolean,

    @JsonProperty("space.security.common.watermark_attachment")
    val watermarkAttachment: Boolean,
)
