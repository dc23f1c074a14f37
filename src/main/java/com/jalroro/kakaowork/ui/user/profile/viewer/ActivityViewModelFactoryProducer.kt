/*
 * Lazily yields the host activity's default view-model factory; call only while attached, since
 * requireActivity throws otherwise.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
