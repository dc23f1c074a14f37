/*
 * Runs profile item creators directly and flattens each result into strings with rows, so a whole
 * section can be compared in one assertEquals. A section header becomes "header" and an edit row
 * becomes text@index:editable. Any other item type becomes "?", which shows up in the diff.
 */
package com.jalroro.kakaowork.ui.user.profile.item

import com.jalroro.kakaowork.domain.model.profile.Profile
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileMobileItemCreator
import com.jalroro.kakaowork.ui.user.profile.item.creator.ProfileTelephoneItemCreator
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rows a profile section shows: header first, "-" for an empty list, edits only with ANY. */
class ProfileItemCreatorTest {
    /**
     * A no-op, because these tests only inspect the rows built and never their actions.
     */
    private val action: (Int, Profile?) -> Unit = { _, _ -> }

    private fun rows(items: List<EditItem>) = items.map {
        when (it) {
            is ProfileSectionItem -> "header"
            is ProfileEditItem -> "${it.text}@${it.index}:${it.editable}"
            else -> "?"
        }
    }

    @Test
    fun telephoneRowsPutReadOnlyIptsBeforeTheTels() {
        // Worked case: ipt "1234" becomes row 0, read-only. The empty first tel is shown as "-" at
        // index 0 and "02-555" at index 1, both editable, so indexes count within each list.
        val profile = Profile(id = 1, spaceId = 2, isBot = false, personalInfoAgreed = true, ipts = listOf("1234"), tels = listOf("", "02-555"))
        val items = ProfileTelephoneItemCreator().createItems(Section.TELEPHONE, profile, ProfileEditPermissionType.ANY, action)
        assertEquals(listOf("header", "1234@0:false", "-@0:true", "02-555@1:true"), rows(items))
    }

    @Test
    fun anEmptySectionShowsOneDashRowEditableOnlyWithAny() {
        val profile = Profile(id = 1, spaceId = 2, isBot = false, personalInfoAgreed = true)
        // Under ADMIN the single dash row is read-only, while under ANY the same empty profile
        // gives an editable dash row.
        assertEquals(
            listOf("header", "-@0:false"),
            rows(ProfileMobileItemCreator().createItems(Section.MOBILE, profile, ProfileEditPermissionType.ADMIN, action))
        )
        assertEquals(
            listOf("header", "-@0:true"),
            rows(ProfileTelephoneItemCreator().createItems(Section.TELEPHONE, profile, ProfileEditPermissionType.ANY, action))
        )
    }
}
