package com.jalroro.kakaowork.data.source.local.database.entity

import com.jalroro.kakaowork.data.source.remote.model.SpaceAppPropertyDto

/**
 * Space 의 설정 사항들을 정의한 Space 속성 정보 Entity
 *
 * @property spaceId Space ID
 * @property enableWaterMark 스페이스 전반적인 워터마크 정책 사용 여부
 * @property showConvoWatermark 워터마크 정보 중 대화방 정보 표시 여부
 * @property showProfileWatermark 워터마크 정보 중 프로필 정보 표시 여부
 * @property showAttachmentWatermark 워터마크 정보 중 첨부파일 정보 표시 여부
 * @property enableAutoLock 자동 잠금 기능 사용 여부
 * @property enableExternalWorkSchedule 외부 업무 일정 사용 여부
 * @property preventFileDownload 파일 반출 방지 사용 여부
 * @property enableSecurityViewer 보안 뷰어 사용 여부
 * @property securityViewerAllowedExtensions 보안 뷰어로 읽을 수 있는 파일 확장자 목록
 * @property messageRetentionPeriodInMinutes 대화 메시지 보관 기간 (분 단위)
 * @property fileRetentionPeriodInMinutes 파일 보관 기간 (분 단위)
 * @property showAdvertisement 광고 허용 버전 여부
 * @property enableWorkSchedule 업무 일정 사용 여부
 * @property maximumMessageLength 대화 허용 글자 수
 * @property messageRevocableTimeInMinutes 최근 보낸 메시지 삭제 제한 시간 (분 단위)
 * @property enableExportSpaceKey 스페이스 키 내보내기 사용 여부
 * @property preventGridUpload 그리드 업로드 방지 여부
 * @property preventExternalUpload 외부 업로드 방지 여부
 * @property preventFileUpload 첨부 파일 전송 제한 여부
 * @property enableUploadExtensionRestriction 업로드 파일 확장자 제한 사용 여부
 * @property fileUploadAllowedExtensions 업로드가 허용된 파일 확장자 목록
 * @property maxUploadSizeInBytes 최대 파일 업로드 크기 제한 (byte 단위)
 * @property maxUploadImageSizeInBytes 최대 이미지 업로드 크기 제한 (byte 단위)
 * @property maxUploadVideoSizeInBytes 최대 비디오 업로드 크기 제한 (byte 단위)
 * @property spacePlan Space 요금제
 * @property dlp 민감 정보 필터링 설정
 * @property enableTranslation 자동 번역 기능 사용 여부
 * @property enableUserInvitationByAdmin 관리자 계정의 멤버 추가 권한 사용 여부
 * @property enableMdm 모바일 보안 관리 기능 사용 여부
 * @property enableVaccine 안드로이드 백신 기능 사용 여부
 * @property enableWorkStatus 업무 상태 사용 여부
 * @property enableCustomWorkStatus 사용자 정의 업무 상태 사용 여부
 * @property enableSecretConversation 비밀 대화방 사용 여부
 * @property secretConversationFirst 대화방 생성 시 비밀 대화방 선택으로 하는 속성값 사용 여부
 * @property removableConversationTypes 삭제 가능한 대화방 타입 목록
 * @property switchSecretConversation 방 생성 시 공개된 대화방에서 비공개 비밀 대화방으로 변경 가능한 옵션
 * @property allowChangeConversationOnlyHost 대화방 변경 권한을 host(방장)에게만 부여하는 옵션
 * @property enableLeaveConversationQuietly 조용히 대화방 퇴장 기능 허용 여부
 * @property notDownloadableSpaceIds 다운로드가 제한된 Space ID 목록
 * @property fileUploadMode 파일 업로드 모드
 * @property enableKwchatbotEnable KWChatbot 사용 여부
 */
data class SpacePropertyEntity(
    val spaceId: Long,
    val enableWaterMark: Boolean,
    val showConvoWatermark: Boolean,
    val showProfileWatermark: Boolean,
    val showAttachmentWatermark: Boolean,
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
    val preventGridUpload: Boolean = false,
    val preventExternalUpload: Boolean,
    val preventFileUpload: Boolean,
    val enableUploadExtensionRestriction: Boolean,
    val fileUploadAllowedExtensions: List<String>,
    val maxUploadSizeInBytes: Long,
    val maxUploadImageSizeInBytes: Long,
    val maxUploadVideoSizeInBytes: Long,
    val spacePlan: String,
    val dlp: String,
    val enableExternalConversation: Boolean,
    val enableTranslation: Boolean,
    val enableUserInvitationByAdmin: Boolean,
    val enableMdm: Boolean,
    val enableVaccine: Boolean,
    val enableWorkStatus: Boolean,
    val enableCustomWorkStatus: Boolean,
    val enableSecretConversation: Boolean,
    val secretConversationFirst: Boolean,
    val removableConversationTypes: List<String>?,
    val switchSecretConversation: Boolean,
    val allowChangeConversationOnlyHost: Boolean,
    val enableLeaveConversationQuietly: Boolean,
    val enableWorkboard: Boolean,
    val workboardUrl: String?,
    val enableMarketingBanner: Boolean,
    val agitEnable: Boolean,
    val notDownloadableSpaceIds: List<Long>? = null,
    val fileUploadMode: String,
    val enableKwchatbotEnable: Boolean
) {
    companion object {
        /**
         * [SpaceAppPropertyDto]를 [SpacePropertyEntity]로 변환한다.
         *
         * @param dto 변환할 [SpaceAppPropertyDto] 객체
         * @return 변환된 [SpacePropertyEntity] 객체
         */
        fun from(
            spaceId: Long,
            dto: SpaceAppPropertyDto,
            notDownloadableSpaceIds: List<Long>?
        ): SpacePropertyEntity = SpacePropertyEntity(
            spaceId = spaceId,
            enableWaterMark = dto.watermark,
            showConvoWatermark = dto.watermarkConvo,
            showProfileWatermark = dto.watermarkAvatar,
            showAttachmentWatermark = dto.watermarkAttachment,
            enableAutoLock = dto.autoLock,
            preventFileDownload = dto.preventFileDownload,
            enableSecurityViewer = dto.securityViewer,
            securityViewerAllowedExtensions = dto.securityViewerFileTypeAllowList,
            messageRetentionPeriodInMinutes = dto.messageRetentionPeriod,
            fileRetentionPeriodInMinutes = dto.fileRetentionPeriod,
            showAdvertisement = dto.ads,
            enableWorkSchedule = dto.schedule,
            enableExternalWorkSchedule = dto.externalSchedule,
            maximumMessageLength = dto.maxMessageLength,
            messageRevocableTimeInMinutes = dto.msgRevocableTime,
            enableExportSpaceKey = dto.dataBackup,
            preventGridUpload = dto.preventGridUpload,
            preventExternalUpload = dto.preventExternalUpload,
            preventFileUpload = dto.preventFileUpload,
            enableUploadExtensionRestriction = dto.restrictFileType,
            fileUploadAllowedExtensions = dto.restrictFileTypeAllowList.orEmpty(),
            maxUploadSizeInBytes = dto.mobileMaxUploadSize,
            maxUploadImageSizeInBytes = dto.imageMaxUploadSize,
            maxUploadVideoSizeInBytes = dto.videoMaxUploadSize,
            spacePlan = dto.spacePlan,
            dlp = dto.dlp.orEmpty(),
            enableExternalConversation = dto.externalActivated,
            enableTranslation = dto.translationAvailable,
            enableUserInvitationByAdmin = dto.invitationEnable,
            enableMdm = dto.enableMdm,
            enableVaccine = dto.enableVaccine,
            enableWorkStatus = dto.workStatusEnable,
            enableCustomWorkStatus = dto.customWorkStatusEnable,
            enableSecretConversation = dto.secretConversationEnable,
            secretConversationFirst = dto.secretConversationFirst,
            removableConversationTypes = dto.removableConversationTypes,
            switchSecretConversation = dto.switchSecretConversation,
            allowChangeConversationOnlyHost = dto.allowChangeConversationOnlyHost,
            enableLeaveConversationQuietly = dto.leaveConversationQuietlyEnable,
            enableWorkboard = dto.workboardTabEnable,
            workboardUrl = dto.workboardTabUrl,
            enableMarketingBanner = dto.marketingBannerEnable,
            agitEnable = dto.agitEnable,
            notDownloadableSpaceIds = notDownloadableSpaceIds,
            fileUploadMode = dto.fileUploadMode,
            enableKwchatbotEnable = dto.kwchatbotEnable
        )
    }
}
