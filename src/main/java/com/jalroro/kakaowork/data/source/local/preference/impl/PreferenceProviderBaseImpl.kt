/*
 * Binds the app's stored settings to PreferenceProvider. Each setting becomes a NeroPreference or
 * NeroPrivatePreference wrapper, built from one of six SharedPreferences files, a string key and a
 * default. Values are split across device, account and private-zone account files, each of which
 * has an encrypted twin holding the token lists, the account object or the onboarding pair. Values
 * that are neither primitives nor enums are stored as JSON through one shared Jackson mapper, each
 * with an explicit target type. Most wrappers are built once at construction, some are rebuilt in
 * getters, and per-space endpoint wrappers are cached on first use.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import androidx.core.content.edit
import com.fasterxml.jackson.databind.json.JsonMapper
import com.jalroro.kakaowork.data.host.Endpoints
import com.jalroro.kakaowork.data.internal.NeroObjectMapper
import com.jalroro.kakaowork.data.source.local.database.entity.IdentificationEntity
import com.jalroro.kakaowork.data.source.remote.SpaceId
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType
import com.jalroro.kakaowork.data.source.remote.model.message.AlarmCenterPushType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.domain.model.setting.ThemeType
import com.jalroro.kakaowork.data.source.remote.model.workboard.WorkboardTabType
import com.jalroro.kakaowork.domain.preference.NeroPreference
import androidx.core.util.NeroPreference
import androidx.core.util.NeroPrivatePreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * Only the account, encrypted account and private-zone files are kept as fields, because the
 * getters, clearEndPoints, accountClear and endpoints use them after construction; the other three
 * are read only by property initializers.
 */
internal class PreferenceProviderBaseImpl(
    private val accountPrefs: SharedPreferences,
    private val encryptedAccountPrefs: SharedPreferences,
    devicePrefs: SharedPreferences,
    encryptedDevicePrefs: SharedPreferences,
    private val privateZoneAccountPrefs: SharedPreferences,
    encryptedPrivateZoneAccountPrefs: SharedPreferences
) : PreferenceProvider {
    /**
     * Must stay above every JSON-backed property: Kotlin runs initializers top to bottom, so
     * moving this lower would read objectMapper.typeFactory while the field is still null and
     * throw during construction.
     */
    private val objectMapper: JsonMapper = NeroObjectMapper.localStorageObjectMapper

    /**
     * Kept in the device file, so accountClear leaves it in place.
     */
    override val deviceUUID: NeroPreference<String> = NeroPreference(devicePrefs, KEY_UUID, "")
    /**
     * Backed by the key show_invite_popup despite the property name; the stored string, not the
     * name, decides which saved value is read.
     */
    private val skipInvitePopup: NeroPreference<Boolean> =
        NeroPreference(devicePrefs, KEY_SHOW_INVITE_POPUP, false)
    override val fingerprintStamp: NeroPreference<Int> =
        NeroPreference(devicePrefs, KEY_FINGERPRINT_STAMP, 0)

    /**
     * 카스퍼
     */
    private val isFirstVisibleKasper: NeroPreference<Boolean> =
        NeroPreference(devicePrefs, KEY_IS_FIRST_ACCESS_CONVERSATION, true)
    /**
     * isFirstTranslate and isFirstAccessProfileLink pass true as their default, in the device file
     * next to the other first-visit flag above.
     */
    override val isFirstTranslate: NeroPreference<Boolean> =
        NeroPreference(devicePrefs, KEY_IS_FIRST_TRANSLATE, true)
    override val isFirstAccessProfileLink: NeroPreference<Boolean> =
        NeroPreference(devicePrefs, KEY_IS_FIRST_PROFILE_LINK, true)

    override val latestVersion: NeroPreference<String> =
        NeroPreference(devicePrefs, KEY_LATEST_VERSION, "")
    /**
     * Release notes and notices each keep a seen time and a last time as separate Long keys, all
     * starting at 0L.
     */
    override val releaseNoteSeenTime: NeroPreference<Long> =
        NeroPreference(devicePrefs, KEY_RELEASE_NOTE_SEEN_TIME, 0L)
    override val lastReleaseNoteTime: NeroPreference<Long> =
        NeroPreference(devicePrefs, KEY_LAST_RELEASE_NOTE_TIME, 0L)
    override val noticeSeenTime: NeroPreference<Long> =
        NeroPreference(devicePrefs, KEY_NOTICE_SEEN_TIME, 0L)
    override val lastNoticeTime: NeroPreference<Long> =
        NeroPreference(devicePrefs, KEY_LAST_NOTICE_TIME, 0L)
    override val enterKeyEnable: NeroPreference<Boolean> =
        NeroPreference(devicePrefs, KEY_ENTER_KEY_ENABLE, false)
    override val bigDataEnable: NeroPreference<Boolean> =
        NeroPreference(devicePrefs, KEY_BIG_DATA_ENABLE, false)
    override val replyBySwipeEnable: NeroPreference<Boolean> =
        NeroPreference(devicePrefs, KEY_REPLY_BY_SWIPE_ENABLE, true)
    /**
     * Enum entries pass the enum's Class after the default, unlike the primitive entries above.
     */
    override val currentMainTab: NeroPreferenceEnum<MainTabType> = NeroPreference(
        devicePrefs,
        KEY_CURRENT_MAIN_TAB,
        MainTabType.ME,
        MainTabType::class.java
    )
    /**
     * Stored under tab_type, not main_tab_type; changing the string loses the tab saved under the
     * old one.
     */
    override val mainTabType: NeroPreferenceEnum<WorkboardTabType> =
        NeroPreference(
            devicePrefs,
            KEY_MAIN_TAB_TYPE,
            WorkboardTabType.WORKBOARD,
            WorkboardTabType::class.java
        )
    private val fcmToken: NeroPreference<String> =
        NeroPreference(devicePrefs, KEY_FCM_TOKEN, "")

    override val showSwitchSpaceTooltip: NeroPreference<Boolean> = NeroPreference(
        devicePrefs,
        KEY_SHOW_SWITCH_SPACE_TOOLTIP,
        true
    )

    /**
     * The type is inferred from the constructor call rather than declared, so it follows whatever
     * the enum overload of NeroPreference returns.
     */
    override val convoFontSize =
        NeroPreference(
            devicePrefs,
            KEY_CONVO_FONT_SIZE_TYPE,
            ConvoFontSizeType.NORMAL,
            ConvoFontSizeType::class.java
        )

    override val themeType =
        NeroPreference(devicePrefs, KEY_THEME_TYPE, ThemeType.LIGHT, ThemeType::class.java)

    override val switchingSecureConversation: NeroPreference<String> =
        NeroPreference(devicePrefs, KEY_SWITCHING_SECURE_CONVERSATION, "")

    /**
     * Decoded as JSON from the encrypted device file; constructCollectionType hands Jackson the
     * VerificationToken element type, which List<VerificationToken> alone loses to erasure.
     */
    override val verificationTokenList: NeroPreferenceObject<List<VerificationToken>> = NeroPreference(
        encryptedDevicePrefs,
        objectMapper,
        emptyList<VerificationToken>(),
        KEY_IDENTITY_VERIFICATION_TOKEN,
        objectMapper.typeFactory.constructCollectionType(
            MutableList::class.java,
            VerificationToken::class.java
        )
    )

    /**
     * Same JSON list pattern with IdentificationEntity elements, also in the encrypted device
     * file, so accountClear does not remove it.
     */
    private val authorizedIdentificationList: NeroPreferenceObject<List<IdentificationEntity>> = NeroPreference(
        encryptedDevicePrefs,
        objectMapper,
        emptyList<IdentificationEntity>(),
        KEY_AUTHORIZED_IDENTIFICATION_LIST,
        objectMapper.typeFactory.constructCollectionType(
            MutableList::class.java,
            IdentificationEntity::class.java
        )
    )

    /**
     * The account is kept as JSON in the encrypted account file with Account.EMPTY as fallback;
     * accountClear wipes it along with the rest of that file.
     */
    override val localAccount = NeroPreference(
        encryptedAccountPrefs,
        objectMapper,
        Account.EMPTY,
        KEY_ACCOUNT,
        Account::class.java
    )
    /**
     * The key string says upload while the constant says UPDATE; the string is what is stored.
     */
    private val emergencyKeyUploadTime: NeroPreference<Long> =
        NeroPreference(accountPrefs, KEY_EMERGENCY_KEY_UPDATE_TIME, 0L)

    /**
     * Defined with get(), so every read of this property builds a new wrapper over accountPrefs;
     * the same holds for alarmCenterPushType, passCodeTryCount, keywordAlarmEnabled,
     * keywordAlarms, excludeAppBadge and imageQualityType.
     */
    override val alarmCenterPushEnabled: NeroPreference<Boolean>
        get() = NeroPreference(accountPrefs, KEY_ALARM_CENTER_PUSH_ENABLED, false)
    override val alarmCenterPushType: NeroPreferenceEnum<AlarmCenterPushType>
        get() = NeroPreference(
            accountPrefs,
            KEY_ALARM_CENTER_PUSH_TYPE,
            AlarmCenterPushType.ALARM_ALL,
            AlarmCenterPushType::class.java
        )
    /**
     * Built once, unlike its getter-based neighbours, but in the same account file, so
     * accountClear removes its stored value too.
     */
    override val favoriteOrderType: NeroPreferenceEnum<FavoriteOrderType> =
        NeroPreference(
            accountPrefs,
            KEY_FAVORITE_ORDER_TYPE,
            FavoriteOrderType.USER_CUSTOM,
            FavoriteOrderType::class.java
        )

    /**
     * Counter starting at 0 in the account file; accountClear removes it together with the
     * account.
     */
    override val passCodeTryCount: NeroPreference<Int>
        get() = NeroPreference(accountPrefs, KEY_PASS_CODE_TRY_COUNT, 0)

    /**
     * Keyboard heights are kept per orientation in the device file, each starting at 0.
     */
    override val portraitKeyboardHeight: NeroPreference<Int> =
        NeroPreference(devicePrefs, KEY_PORTRAIT_KEYBOARD_HEIGHT, 0)
    override val landscapeKeyboardHeight: NeroPreference<Int> =
        NeroPreference(devicePrefs, KEY_LANDSCAPE_KEYBOARD_HEIGHT, 0)

    override val isShowNotificationPermissionAlert: NeroPreference<Boolean> =
        NeroPreference(devicePrefs, KEY_SHOW_NOTIFICATION_PERMISSION_ALERT, true)

    /**
     * First entry in privateZoneAccountPrefs, which accountClear does not touch; these entries use
     * NeroPrivatePreference where the device and account entries use NeroPreference.
     */
    override val isShowWalkThroughMediaPickerAlert =
        NeroPrivatePreference(
            privateZoneAccountPrefs,
            KEY_SHOW_WALK_THROUGH_MEDIA_PICKER_ALERT,
            true
        )

    override val keywordAlarmEnabled: NeroPrivatePreferenceDefault<Boolean>
        get() = NeroPrivatePreference(privateZoneAccountPrefs, KEY_KEYWORD_ALARM_ENABLED, false)
    /**
     * Keywords are decoded as a JSON list of String; because this is a getter, the collection type
     * is rebuilt from objectMapper.typeFactory on each access.
     */
    override val keywordAlarms: NeroPrivatePreferenceDefault<List<String>>
        get() = NeroPrivatePreference(
            privateZoneAccountPrefs,
            objectMapper,
            emptyList<String>(),
            KEY_KEYWORD_ALARMS,
            objectMapper.typeFactory.constructCollectionType(
                MutableList::class.java,
                String::class.java
            )
        )
    override val isShowKakaoLinkPopup: NeroPrivatePreferenceDefault<Boolean> =
        NeroPrivatePreference(
            privateZoneAccountPrefs,
            KEY_SHOW_KAKAO_LINK_POPUP,
            true
        )
    override val lastUploadEmergencyAt: NeroPrivatePreferenceDefault<Long> =
        NeroPrivatePreference(privateZoneAccountPrefs, KEY_LAST_UPLOAD_EMERGENCY_AT, 0L)

    /**
     * Lives in the private-zone file but is built with NeroPreference and typed as one, like
     * kickedSpaceName below.
     */
    override val excludeAppBadge: NeroPreference<Boolean>
        get() = NeroPreference(privateZoneAccountPrefs, KEY_EXCLUDE_APP_BADGE, false)

    override val imageQualityType: NeroPrivatePreferenceBase<ImageQualityType>
        get() {
            // Reads the stored account entry; the result is not used
            localAccount.entry
            // Rebuilt on every access of the property, with ORIGINAL as the default quality.
            val delegate = NeroPrivatePreferenceEnum<ImageQualityType>(
                privateZoneAccountPrefs,
                ImageQualityType.ORIGINAL
            )
            // get and set go to the same per-account delegate.
            return delegate
        }

    /**
     * JSON in the encrypted private-zone file; Long::class.javaObjectType is used because Jackson
     * type parameters need the boxed java.lang.Long, not primitive long. The default pairs an
     * empty string with 0L.
     */
    override val needShowSmsbOnBoarding: NeroPrivatePreferenceDefault<Pair<String, Long>> =
        NeroPrivatePreference(
            encryptedPrivateZoneAccountPrefs,
            objectMapper,
            "" to 0L,
            KEY_NEED_SHOW_SMSB_ONBOARDING,
            objectMapper.typeFactory.constructParametricType(
                Pair::class.java,
                String::class.java,
                Long::class.javaObjectType
            )
        )

    override val requestCertifyAt: NeroPrivatePreferenceDefault<Long> =
        NeroPrivatePreference(privateZoneAccountPrefs, KEY_REQUEST_CERTIFY_AT, 0L)

    override val lastUpdateDeviceActivationAt: NeroPrivatePreferenceDefault<Long> =
        NeroPrivatePreference(
            privateZoneAccountPrefs,
            KEY_LAST_UPDATE_DEVICE_ACTIVATION_AT,
            0L
        )
    /**
     * isManuallyLogin and accountLastSyncTime sit in the private-zone file and outlast
     * accountClear; accountLastSyncTime is an Int, unlike the Long timestamps around it.
     */
    override val isManuallyLogin: NeroPrivatePreferenceDefault<Boolean> =
        NeroPrivatePreference(privateZoneAccountPrefs, KEY_IS_MANUALLY_LOGIN, false)
    override val accountLastSyncTime: NeroPrivatePreferenceDefault<Int> =
        NeroPrivatePreference(privateZoneAccountPrefs, KEY_ACCOUNT_LAST_SYNC_TIME, 0)
    override val kickedSpaceName: NeroPreference<String> =
        NeroPreference(privateZoneAccountPrefs, KEY_KICKED_SPACE_NAME, "")

    override val dismissBannerAt: NeroPrivatePreferenceDefault<Long> =
        NeroPrivatePreference(privateZoneAccountPrefs, KEY_DISMISS_BANNER_AT, 0L)

    /**
     * Caches one endpoint wrapper per SpaceId so repeated endpoints calls for a space return the
     * same object; ConcurrentHashMap lets several threads share the cache.
     */
    private val endpointMap = ConcurrentHashMap<SpaceId, NeroPreference<Endpoints>>()

    /**
     * Removes every accountPrefs key with the endpoints# prefix in one edit block, which the
     * androidx edit extension applies asynchronously; endpointMap is not touched, so wrappers
     * already handed out keep their keys.
     */
    override fun clearEndPoints() {
        // filter builds a separate key list first, and only then does the edit remove those keys.
        accountPrefs.all.keys.filter {
            it.startsWith(
                KEY_ENDPOINTS_PREFIX
            )
        }.run {
            accountPrefs.edit {
                forEach { key ->
                    remove(key)
                }
            }
        }
    }

    /**
     * Both account files are cleared with apply, which writes in the background; device and
     * private-zone files are untouched, while endpoint keys go too since they live in
     * accountPrefs.
     */
    override fun accountClear() {
        accountPrefs.edit().clear().apply()
        encryptedAccountPrefs.edit().clear().apply()
    }

    /**
     * The key is the prefix plus spaceId.value, so a value of 7 is stored under endpoints#7.
     * getOrPut on a ConcurrentHashMap goes through putIfAbsent, so two racing first calls may each
     * build a wrapper, but both return the one kept in the map.
     */
    override fun endpoints(spaceId: SpaceId): NeroPreference<Endpoints> {
        return endpointMap.getOrPut(spaceId) {
            NeroPreference(
                accountPrefs,
                objectMapper,
                Endpoints.EMPTY,
                KEY_ENDPOINTS_PREFIX + spaceId.value,
                Endpoints::class.java
            )
        }
    }

    /**
     * These strings are the names stored in the SharedPreferences files, so changing one orphans
     * data already saved under it; no other accountPrefs key may start with endpoints#, or
     * clearEndPoints deletes it too.
     */
    private companion object {
        private const val KEY_UUID = "uuid"
        private const val KEY_SHOW_INVITE_POPUP = "show_invite_popup"
        private const val KEY_FINGERPRINT_STAMP = "fingerprint_stamp"
        private const val KEY_IS_FIRST_ACCESS_CONVERSATION = "is_first_access_conversation"
        private const val KEY_IS_FIRST_TRANSLATE = "is_first_translate"
        private const val KEY_IS_FIRST_PROFILE_LINK = "is_first_profile_link"
        private const val KEY_LATEST_VERSION = "latest_version"
        private const val KEY_RELEASE_NOTE_SEEN_TIME = "release_note_seen_time"
        private const val KEY_LAST_RELEASE_NOTE_TIME = "last_release_note_time"
        private const val KEY_NOTICE_SEEN_TIME = "notice_seen_time"
        private const val KEY_LAST_NOTICE_TIME = "last_notice_time"
        private const val KEY_ENTER_KEY_ENABLE = "enter_key_enable"
        private const val KEY_BIG_DATA_ENABLE = "big_data_enable"
        private const val KEY_REPLY_BY_SWIPE_ENABLE = "reply_by_swipe_enable"
        private const val KEY_CURRENT_MAIN_TAB = "current_main_tab"
        private const val KEY_MAIN_TAB_TYPE = "tab_type"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_SHOW_SWITCH_SPACE_TOOLTIP = "show_switch_space_tooltip"
        private const val KEY_CONVO_FONT_SIZE_TYPE = "convo_font_size_type"
        private const val KEY_THEME_TYPE = "theme_type"
        private const val KEY_SWITCHING_SECURE_CONVERSATION = "switching_secure_conversation"

        private const val KEY_ACCOUNT = "account"
        private const val KEY_EMERGENCY_KEY_UPDATE_TIME = "emergency_key_upload_time"
        private const val KEY_ALARM_CENTER_PUSH_ENABLED = "alarm_center_push_enabled"
        private const val KEY_ALARM_CENTER_PUSH_TYPE = "alarm_center_push_type"
        private const val KEY_KEYWORD_ALARM_ENABLED = "keyword_alarm_enabled"
        private const val KEY_KEYWORD_ALARMS = "keyword_alarms"
        private const val KEY_FAVORITE_ORDER_TYPE = "favorite_order_type"
        private const val KEY_PASS_CODE_TRY_COUNT = "pass_code_try_count"
        private const val KEY_PORTRAIT_KEYBOARD_HEIGHT = "portrait_keyboard_height"
        private const val KEY_LANDSCAPE_KEYBOARD_HEIGHT = "landscape_keyboard_height"
        private const val KEY_SHOW_NOTIFICATION_PERMISSION_ALERT =
            "show_notification_permission_alert"
        private const val KEY_SHOW_WALK_THROUGH_MEDIA_PICKER_ALERT =
            "show_walk_through_media_picker_alert"
        private const val KEY_SHOW_KAKAO_LINK_POPUP = "show_kakao_link_popup"
        private const val KEY_LAST_UPLOAD_EMERGENCY_AT = "last_upload_emergency_at"
        private const val KEY_EXCLUDE_APP_BADGE = "exclude_app_badge"
        private const val KEY_NEED_SHOW_SMSB_ONBOARDING = "need_show_smsb_onboarding"
        private const val KEY_REQUEST_CERTIFY_AT = "request_certify_at"
        private const val KEY_LAST_UPDATE_DEVICE_ACTIVATION_AT = "last_update_device_activation_at"
        private const val KEY_IS_MANUALLY_LOGIN = "is_manually_login"
        private const val KEY_ACCOUNT_LAST_SYNC_TIME = "account_last_sync_time"
        private const val KEY_DISMISS_BANNER_AT = "dismiss_banner_at"
        private const val KEY_KICKED_SPACE_NAME = "kicked_space_name"
        private const val KEY_ENDPOINTS_PREFIX = "endpoints#"

        private const val KEY_IDENTITY_VERIFICATION_TOKEN = "identity_verification_token"
        private const val KEY_AUTHORIZED_IDENTIFICATION_LIST = "authorized_identification_list"
    }
}
