package com.jalroro.kakaowork.domain.preference

import com.jalroro.kakaowork.data.host.Endpoints
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPrivatePreferenceBase
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceEnum
import com.jalroro.kakaowork.domain.model.setting.ThemeType
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceObject
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.message.AlarmCenterPushType
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPrivatePreferenceDefault

/**
 * One access point for stored app settings. Most entries are typed handles; some use specialised
 * preference types instead of NeroPreference.
 */
interface PreferenceProvider {

    val needShowSmsbOnBoarding: NeroPrivatePreferenceDefault

    val localAccount: NeroPreferenceObject<Account>

    val verificationTokenList: NeroPreferenceObject

    val accountLastSyncTime: NeroPrivatePreferenceDefault

    val fingerprintStamp: NeroPreference<Int>

    val deviceUUID: NeroPreference<String>

    val themeType: NeroPreferenceEnum<ThemeType>

    val currentMainTab: NeroPreferenceEnum

    val dismissBannerAt: NeroPrivatePreferenceDefault

    val lastReleaseNoteTime: NeroPreference<Long>

    val releaseNoteSeenTime: NeroPreference<Long>

    val noticeSeenTime: NeroPreference<Long>

    val lastNoticeTime: NeroPreference<Long>

    val isShowKakaoLinkPopup: NeroPrivatePreferenceDefault

    val lastUploadEmergencyAt: NeroPrivatePreferenceDefault

    val requestCertifyAt: NeroPrivatePreferenceDefault

    val kickedSpaceName: NeroPreference<String>

    val passCodeTryCount: NeroPreference<Int>

    val excludeAppBadge: NeroPreference<Boolean>

    val lastUpdateDeviceActivationAt: NeroPrivatePreferenceDefault

    val convoFontSize: NeroPreferenceEnum

    val enterKeyEnable: NeroPreference<Boolean>

    val imageQualityType: NeroPrivatePreferenceBase<ImageQualityType>

    val portraitKeyboardHeight: NeroPreference<Int>

    val landscapeKeyboardHeight: NeroPreference<Int>

    val bigDataEnable: NeroPreference<Boolean>

    val latestVersion: NeroPreference<String>

    val alarmCenterPushEnabled: NeroPreference<Boolean>

    val alarmCenterPushType: NeroPreferenceEnum<AlarmCenterPushType>

    val replyBySwipeEnable: NeroPreference<Boolean>

    val keywordAlarms: NeroPrivatePreferenceDefault<List<String>>

    val keywordAlarmEnabled: NeroPrivatePreferenceDefault<Boolean>

    val isFirstAccessProfileLink: NeroPreference<Boolean>

    val isManuallyLogin: NeroPrivatePreferenceDefault

    val isShowWalkThroughMediaPickerAlert: NeroPrivatePreferenceDefault

    val isShowNotificationPermissionAlert: NeroPreference<Boolean>

    val isFirstTranslate: NeroPreference<Boolean>

    val switchingSecureConversation: NeroPreference<String>

    val showSwitchSpaceTooltip: NeroPreference<Boolean>

    val favoriteOrderType: NeroPreferenceEnum

    val mainTabType: NeroPreferenceEnum

    /**
     * Endpoints are stored per account, so each accountId gets its own handle rather than one
     * shared value.
     */
    fun endpoints(accountId: Long): NeroPreference<Endpoints>

    fun clearEndPoints()

    fun accountClear()
}
