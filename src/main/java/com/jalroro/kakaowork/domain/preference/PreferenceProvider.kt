/*
 * Declares each persisted setting the domain layer uses as a typed preference handle, plus
 * per-space endpoint storage and bulk clearing. Callers take a handle and use its own read, write
 * and observe methods. The handle kinds are plain NeroPreference, enum, object,
 * NeroPrivatePreferenceDefault and NeroPrivatePreferenceBase. The implementing class decides the
 * backing store and the keys.
 */
package com.jalroro.kakaowork.domain.preference

import com.jalroro.kakaowork.data.host.Endpoints
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardTabType
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPrivatePreferenceBase
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceEnum
import com.jalroro.kakaowork.domain.model.setting.ThemeType
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPreferenceObject
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.message.AlarmCenterPushType
import com.jalroro.kakaowork.data.source.local.preference.impl.NeroPrivatePreferenceDefault
import com.jalroro.kakaowork.data.source.remote.SpaceId

interface PreferenceProvider {

    val needShowSmsbOnBoarding: NeroPrivatePreferenceDefault<Pair<String, Long>>

    val localAccount: NeroPreferenceObject<Account>

    /**
     * The whole token list is one stored value; the addOrReplace and delete extensions in this
     * package are written for a NeroPreference of this same list type.
     */
    val verificationTokenList: NeroPreferenceObject<List<VerificationToken>>

    val accountLastSyncTime: NeroPrivatePreferenceDefault<Int>

    val fingerprintStamp: NeroPreference<Int>

    val deviceUUID: NeroPreference<String>

    val themeType: NeroPreferenceEnum<ThemeType>

    val currentMainTab: NeroPreferenceEnum<MainTabType>

    val dismissBannerAt: NeroPrivatePreferenceDefault<Long>

    val lastReleaseNoteTime: NeroPreference<Long>

    val releaseNoteSeenTime: NeroPreference<Long>

    val noticeSeenTime: NeroPreference<Long>

    val lastNoticeTime: NeroPreference<Long>

    val isShowKakaoLinkPopup: NeroPrivatePreferenceDefault<Boolean>

    val lastUploadEmergencyAt: NeroPrivatePreferenceDefault<Long>

    val requestCertifyAt: NeroPrivatePreferenceDefault<Long>

    val kickedSpaceName: NeroPreference<String>

    val passCodeTryCount: NeroPreference<Int>

    val excludeAppBadge: NeroPreference<Boolean>

    val lastUpdateDeviceActivationAt: NeroPrivatePreferenceDefault<Long>

    val convoFontSize: NeroPreferenceEnum<ConvoFontSizeType>

    val enterKeyEnable: NeroPreference<Boolean>

    /**
     * The only handle declared with the NeroPrivatePreferenceBase kind.
     */
    val imageQualityType: NeroPrivatePreferenceBase<ImageQualityType>

    val portraitKeyboardHeight: NeroPreference<Int>

    val landscapeKeyboardHeight: NeroPreference<Int>

    val bigDataEnable: NeroPreference<Boolean>

    val latestVersion: NeroPreference<String>

    val alarmCenterPushEnabled: NeroPreference<Boolean>

    val alarmCenterPushType: NeroPreferenceEnum<AlarmCenterPushType>

    val replyBySwipeEnable: NeroPreference<Boolean>

    /**
     * The keyword list and the on/off flag below are separate handles and are written
     * independently.
     */
    val keywordAlarms: NeroPrivatePreferenceDefault<List<String>>

    val keywordAlarmEnabled: NeroPrivatePreferenceDefault<Boolean>

    val isFirstAccessProfileLink: NeroPreference<Boolean>

    val isManuallyLogin: NeroPrivatePreferenceDefault<Boolean>

    val isShowWalkThroughMediaPickerAlert: NeroPrivatePreferenceDefault<Boolean>

    val isShowNotificationPermissionAlert: NeroPreference<Boolean>

    val isFirstTranslate: NeroPreference<Boolean>

    val switchingSecureConversation: NeroPreference<String>

    val showSwitchSpaceTooltip: NeroPreference<Boolean>

    val favoriteOrderType: NeroPreferenceEnum<FavoriteOrderType>

    /**
     * Distinct from currentMainTab: this one is typed by WorkboardTabType, not MainTabType, so a
     * value of one cannot be assigned to the other.
     */
    val mainTabType: NeroPreferenceEnum<WorkboardTabType>

    /**
     * A function rather than a property because endpoints are kept per SpaceId; each call yields
     * the handle for that space.
     */
    fun endpoints(spaceId: SpaceId): NeroPreference<Endpoints>

    fun clearEndPoints()

    /**
     * Which of the handles above are reset is left to the implementation.
     */
    fun accountClear()
}
