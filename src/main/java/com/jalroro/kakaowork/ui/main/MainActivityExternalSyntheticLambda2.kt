/*
 * Adapts MainActivity.onBottomNavigationItemSelected to NavigationBarView.OnItemSelectedListener,
 * passing its Boolean back so the activity decides whether the tapped item becomes selected.
 */
package com.jalroro.kakaowork.ui.main

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

public final class MainActivityExternalSyntheticLambda2(
    public val activity: MainActivity
) : NavigationBarView.OnItemSelectedListener {
    public override fun onNavigationItemSelected(p0: MenuItem): Boolean = activity.onBottomNavigationItemSelected(p0)
}
