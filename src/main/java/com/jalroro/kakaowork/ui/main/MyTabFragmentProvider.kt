/*
 * A singleton lambda that creates a separate MyTabFragment instance on each call.
 */
package com.jalroro.kakaowork.ui.main

import androidx.fragment.app.Fragment
import com.jalroro.kakaowork.ui.main.me.MyTabFragment

object MyTabFragmentProvider : () -> Fragment {
    override fun invoke(): Fragment = MyTabFragment()
}
