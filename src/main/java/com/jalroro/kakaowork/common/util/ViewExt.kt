/*
 * Extensions on Android views: an inflater taken from the view's own context, a lookup of a
 * DrawerLayout child by horizontal gravity, and a Flow of a drawer's open state. drawerOpen uses
 * findDrawerWithGravity for its first value and to filter listener callbacks, so both agree on
 * which child is the drawer.
 */
package com.jalroro.kakaowork.common.util

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

/** The drawer child at [gravity] (start/end resolved by layout direction), as DrawerLayout finds it internally. */
fun DrawerLayout.findDrawerWithGravity(gravity: Int): View? {
    // Resolving START/END to LEFT/RIGHT with the current layout direction, then masking off
    // vertical bits, lets START match a child declared LEFT in a left-to-right layout.
    val horizontalGravity = GravityCompat.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
    return children.firstOrNull {
        // The first child whose resolved horizontal gravity matches wins, and null comes back when
        // none does.
        GravityCompat.getAbsoluteGravity((it.layoutParams as DrawerLayout.LayoutParams).gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK == horizontalGravity
    }
}

/** Emits whether the drawer at [gravity] is open, starting with its current state. */
fun DrawerLayout.drawerOpen(gravity: Int): Flow<Boolean> = callbackFlow {
    val listener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit
        override fun onDrawerOpened(drawerView: View) = send(drawerView, true)
        override fun onDrawerClosed(drawerView: View) = send(drawerView, false)
        override fun onDrawerStateChanged(newState: Int) = Unit

        private fun send(drawerView: View, isOpen: Boolean) {
            // Events from other drawers are dropped, and isActive stops sends once the flow's
            // scope is cancelled.
            if (isActive && drawerView === findDrawerWithGravity(gravity)) {
                trySend(isOpen)
            }
        }
    }

    val drawer = findDrawerWithGravity(gravity)
    // The current state is sent before listening, so a collector gets a value at once; a missing
    // drawer reads as closed.
    trySend(drawer?.let { isDrawerOpen(drawer) } ?: false)

    addDrawerListener(listener)
    // The flow stays open until the collector cancels, then the listener is unregistered.
    awaitClose { removeDrawerListener(listener) }
}
