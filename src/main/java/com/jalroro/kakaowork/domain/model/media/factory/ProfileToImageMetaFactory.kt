/*
 * Builds a profile group keyed by the profile's id and holding exactly one image derived from that
 * profile.
 */
package com.jalroro.kakaowork.domain.model.media.factory

import com.jalroro.kakaowork.domain.model.media.toProfileImage
import com.jalroro.kakaowork.domain.model.profile.Profile

class ProfileToImageMetaFactory(private val profile: Profile) : ImageMetaFactory {
    override fun create(): ImageMetaGroup {
        return ImageMetaGroup.ProfileImageMetaGroup(
            profile.id,
            listOf(profile.toProfileImage())
        )
    }
}
