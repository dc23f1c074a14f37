/*
 * Links the conversation screen's side drawer to the toolbar's home button and switches the
 * drawer's lock mode on each close and open. Closing locks the drawer shut so a swipe cannot open
 * it again. Opening unlocks it for gestures and sets the send keyboard to Closed.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.widget.SideDrawerLayout

public class ConversationActivityDrawerToggle(
    private val activity: ConversationActivity,
    layout: SideDrawerLayout,
    toolbar: Toolbar,
) : ActionBarDrawerToggle(activity, layout, toolbar, R.string.make_side_menu_open, R.string.make_side_menu_close) {
    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        activity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // The home button's content description is reset to the move_up string while the drawer is
        // closed.
        activity.supportActionBar?.setHomeActionContentDescription(activity.getString(R.string.move_up))
    }

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)

        activity.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        activity.sendViewModel.setKeyboardMode(SendViewModel.KeyboardMode.Closed)
    }
}
