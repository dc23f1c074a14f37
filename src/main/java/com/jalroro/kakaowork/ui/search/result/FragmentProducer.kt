/*
 * Wraps a fragment as a no-argument function that always returns that same fragment.
 */
package com.jalroro.kakaowork.ui.search.result

import androidx.fragment.app.Fragment

internal class FragmentProducer(
    private val fragment: Fragment
) : (() -> Fragment) {
    override fun invoke(): Fragment = fragment
}
