/*
 * Gives a fragment the hosting activity's default view-model factory, resolved freshly through
 * requireActivity each time it is invoked.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProducer(
    private val fragment: Fragment
) : (() -> ViewModelProvider.Factory) {
    /**
     * requireActivity throws while the fragment is detached, so this must only run after
     * attachment.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
