/*
 * Hands a fragment the hosting activity's default view-model creation extras, looked up through
 * requireActivity on every call.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasProducer(
    private val fragment: Fragment
) : (() -> CreationExtras) {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so invoke
     * only works while it has an activity.
     */
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
