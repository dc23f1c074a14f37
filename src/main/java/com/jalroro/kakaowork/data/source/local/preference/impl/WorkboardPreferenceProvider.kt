/*
 * Keeps the workboard's folded-category list as JSON-encoded Category items in the
 * SharedPreferences file passed in, read and written through the caller's ObjectMapper.
 */
package com.jalroro.kakaowork.data.source.local.preference.impl

import android.content.SharedPreferences
import androidx.core.util.NeroPreference
import com.fasterxml.jackson.databind.ObjectMapper
import com.jalroro.kakaowork.data.source.remote.model.workboard.Category

internal class WorkboardPreferenceProvider(
    prefPrefAccount: SharedPreferences,
    objectMapper: ObjectMapper
) {

    /**
     * constructCollectionType supplies the Category element type that erasure strips from List; an
     * empty list is the fallback.
     */
    val foldingCategories: NeroPreferenceObject<List<Category>> = NeroPreference(
        prefPrefAccount,
        objectMapper,
        emptyList<Category>(),
        KEY_FOLDING_CATEGORIES, objectMapper.typeFactory.constructCollectionType(
            MutableList::class.java,
            Category::class.java
        )
    )

    private companion object {
        private const val KEY_FOLDING_CATEGORIES = "board_category_folding_state"
    }
}
