/*
 * Returns the fragment it was built with, on every call.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
