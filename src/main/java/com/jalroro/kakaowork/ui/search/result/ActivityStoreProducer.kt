/*
 * Returns the hosting activity's ViewModelStore, so view models fetched through it are shared with
 * the activity and its fragments.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProducer(
    private val fragment: Fragment
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
