/*
 * Adapts MainActivity.onBottomNavigationItemReselected to
 * NavigationBarView.OnItemReselectedListener, which fires when the already selected bottom tab is
 * tapped again.
 */
package com.jalroro.kakaowork.ui.main

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

public final class MainActivityExternalSyntheticLambda3(
    public val activity: MainActivity
) : NavigationBarView.OnItemReselectedListener {
    public override fun onNavigationItemReselected(p0: MenuItem): Unit = activity.onBottomNavigationItemReselected(p0)
}
