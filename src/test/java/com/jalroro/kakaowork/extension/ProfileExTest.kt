/*
 * Checks defaultProfileDrawable and defaultProfileFullDrawable, which turn a member id and flags
 * into a drawable resource.
 */
package com.jalroro.kakaowork.extension

import com.jalroro.kakaowork.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which placeholder a profile gets before (or instead of) its photo. */
class ProfileExTest {
    @Test
    fun retiredBeatsPrivateAndPrivateBeatsTheAvatar() {
        // Retired wins over a hidden avatar, and a hidden avatar gives the private image.
        assertEquals(R.drawable.ic_profile_retired, defaultProfileDrawable(7, retired = true, isShowAvator = false))
        assertEquals(R.drawable.ic_profile_private, defaultProfileDrawable(7, retired = false, isShowAvator = false))
    }

    @Test
    fun avatarFollowsTheIdSoTheSameMemberAlwaysLooksTheSame() {
        // Ids 9, 7 and 5 pick the first, second and third avatar. The negative id -7 still gets
        // one, the first.
        assertEquals(R.drawable.ic_profile_default_01, defaultProfileDrawable(9))
        assertEquals(R.drawable.ic_profile_default_02, defaultProfileDrawable(7))
        assertEquals(R.drawable.ic_profile_default_03, defaultProfileDrawable(5))
        assertEquals(R.drawable.ic_profile_default_01, defaultProfileDrawable(-7))
        // For id 7 the full-size variant picks the same avatar as the small one.
        assertEquals(R.drawable.ic_profile_default_02_full, defaultProfileFullDrawable(7, retired = false))
    }
}
