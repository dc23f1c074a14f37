/*
 * Supplies the host activity's default view-model creation extras on demand; requireActivity
 * throws if the fragment is detached.
 */
package com.jalroro.kakaowork.ui.user.profile.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
