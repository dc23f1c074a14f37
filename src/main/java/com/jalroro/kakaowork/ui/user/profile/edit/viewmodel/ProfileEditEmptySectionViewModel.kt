/*
 * Backs a profile edit screen with no section: it shows no rows, selects index 0, and its save
 * action only navigates back through the router.
 */
package com.jalroro.kakaowork.ui.user.profile.edit.viewmodel

import com.jalroro.kakaowork.ui.user.profile.item.Section
import app.client.main.navigation.AppPreferences
import com.jalroro.kakaowork.ui.user.profile.item.EditItem
import com.jalroro.kakaowork.ui.user.profile.item.LazyItem

class ProfileEditEmptySectionViewModel(
        section: Section,
        contentsList: List<String>,
        private val router: AppPreferences
) : ProfileEditSectionViewModel(section, 0, contentsList) {

    override fun getNewItem() = newItemAction

    /**
     * A no-op entry, which the base class still appends after the empty row list.
     */
    private val newItemAction = LazyItem {}

    override fun createItems(contentsList: List<String>): List<EditItem> = emptyList()

    override fun getContents(): List<String> = emptyList()

    /** Section이 없는 빈 화면의 저장 버튼을 누를 때의 동작 */
    override fun save() {
        router.back()
    }
}
