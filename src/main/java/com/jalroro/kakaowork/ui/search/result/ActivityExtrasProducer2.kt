/*
 * Yields the hosting activity's default creation extras on each call, so view models built for the
 * fragment get activity-scoped extras.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasProducer2(
    private val fragment: Fragment
) : (() -> CreationExtras) {
    /**
     * Throws when invoked on a fragment that is not attached to an activity.
     */
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
