/*
 * Holds application-wide feature switches, security restrictions, message limits and upload size
 * caps as one immutable value. Callers read some raw fields through derived members:
 * msgRevocableTime turns stored minutes into milliseconds with a fallback, usingScheduleService
 * merges two schedule flags, and showWatermark picks one watermark flag per conversation view
 * type. The companion's default() builds a baseline instance from the companion constants.
 */
package com.jalroro.kakaowork.domain.model.setting

import com.jalroro.kakaowork.domain.model.conversation.ConvoChildViewType
import com.jalroro.kakaowork.domain.model.docviewer.Document
import java.time.Duration

data class ApplicationProperty(
    val watermark: Boolean,
    val autoLock: Boolean,
    val preventFileDownload: Boolean,
    val securityViewer: Boolean,
    val ads: Boolean,
    val schedule: Boolean,
    val externalSchedule: Boolean,
    val maxMessageLength: Int,
    val _msgRevocableTime: Int, // minutes
    val preventGridDownload: Boolean,
    val preventGridUpload: Boolean,
    val preventFileUpload: Boolean,
    val watermarkConvo: Boolean,
    val watermarkAvatar: Boolean,
    val watermarkAttachment: Boolean,
    val dataBackup: Boolean,
    val securityViewerFileTypeAllowList: List<String>?,
    val mobileMaxUploadSize: Long,
    val imageMaxUploadSize: Long,
    val spacePlan: String?
) {

    /**
     * Revocable time in milliseconds; a value of 0 falls back to DEFAULT_DELETION_TIME_LIMIT minutes.
     */
    val msgRevocableTime: Long
        get() = Duration.ofMinutes(
            if (_msgRevocableTime == 0) DEFAULT_DELETION_TIME_LIMIT.toLong() else _msgRevocableTime.toLong()
        ).toMillis()

    /**
     * True when either schedule or externalSchedule is enabled.
     */
    val usingScheduleService: Boolean
        get() = schedule || externalSchedule

    /**
     * Only ATTACHMENT, CONVO and PROFILE map to their own flags; any other view type gets no
     * watermark, and the general watermark field is not read here.
     */
    fun showWatermark(type: ConvoChildViewType): Boolean {
        return when (type) {
            ConvoChildViewType.ATTACHMENT -> watermarkAttachment
            ConvoChildViewType.CONVO -> watermarkConvo
            ConvoChildViewType.PROFILE -> watermarkAvatar
            else -> false
        }
    }

    companion object {
        /**
         * Also used by default(), so a stored 0 and the default both resolve to 5 minutes, which
         * msgRevocableTime returns as 300000 ms.
         */
        private const val DEFAULT_DELETION_TIME_LIMIT = 5

        /**
         * Decimal units: 10^9 bytes, not 2^30.
         */
        const val DEFAULT_FILE_MAX_UPLOAD_SIZE = 1000 * 1000 * 1000L // 1GB

        const val DEFAULT_IMAGE_MAX_UPLOAD_SIZE = 15 * 1000 * 1000L // 15MB

        const val SPACE_FREE_PLAN = "Free"

        /**
         * Baseline with every restriction and watermark off, ads on, the Free plan and
         * Document.PERMITTED_EXT as the viewer allow list.
         */
        fun default(): ApplicationProperty {
            return ApplicationProperty(
                watermark = false,
                autoLock = false,
                preventFileDownload = false,
                securityViewer = false,
                ads = true,
                schedule = false,
                externalSchedule = false,
                maxMessageLength = 10000,
                _msgRevocableTime = DEFAULT_DELETION_TIME_LIMIT,
                preventGridDownload = false,
                preventGridUpload = false,
                preventFileUpload = false,
                watermarkConvo = false,
                watermarkAvatar = false,
                watermarkAttachment = false,
                dataBackup = false,
                securityViewerFileTypeAllowList = Document.PERMITTED_EXT,
                mobileMaxUploadSize = DEFAULT_FILE_MAX_UPLOAD_SIZE,
                imageMaxUploadSize = DEFAULT_IMAGE_MAX_UPLOAD_SIZE,
                spacePlan = SPACE_FREE_PLAN,
            )
        }
    }
}
