/*
 * Returns the hosting activity's default ViewModelProvider factory, looked up on each call rather
 * than captured once at construction.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProducer2(
    private val fragment: Fragment
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
