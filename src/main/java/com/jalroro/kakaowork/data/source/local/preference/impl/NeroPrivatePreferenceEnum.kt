/*
 * Per-account enum preference that is always stored under image_quality_type and typed as
 * ImageQualityType, with E cast unchecked.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import androidx.core.util.NeroPreference
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType
import com.jalroro.kakaowork.domain.preference.NeroPreference

@Suppress("UNCHECKED_CAST")
class NeroPrivatePreferenceEnum<E : Enum<E>> internal constructor(
    prefs: SharedPreferences,
    defaultValue: ImageQualityType,
) : NeroPrivatePreferenceBase<E>(prefs, "image_quality_type", defaultValue as E) {
    /**
     * The class given to every NeroPreference built here; it is ImageQualityType whatever E is.
     */
    val type: Class<E> = ImageQualityType::class.java as Class<E>

    override fun getPreference(accountId: AccountId): NeroPreference<E> = entryMap.getOrPut(accountId) {
        // The key interpolates the AccountId object itself, so its suffix follows AccountId's
        // toString rather than its value.
        NeroPreference(prefs, "$key#$accountId", defaultValue, type)
    }
}
