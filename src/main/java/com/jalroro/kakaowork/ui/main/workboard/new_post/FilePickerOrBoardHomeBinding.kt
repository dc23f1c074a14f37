/*
 * Runs one of two no-argument actions for the activity it holds, chosen by kind. Kind 0 opens the
 * file picker on a NewPostActivity. Any other kind inflates the board home layout and builds a
 * BoardHomeActivityBinding from it. The activity must be the type its kind expects, or the cast
 * throws ClassCastException.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.BoardHomeActivityBinding
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity
import com.jalroro.kakaowork.widget.SideDrawerLayout

// kind selects which of the merged actions runs
class FilePickerOrBoardHomeBinding(val activity: AppCompatActivity, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val newPostActivity = activity as NewPostActivity
                newPostActivity.filePickerLauncher.launch("*/*")
                // Runs as soon as launch returns, not when the picked file comes back, because
                // launch only starts the picker.
                newPostActivity.gatekeeper.leaveUnlocked()
                return Unit
            }
            else -> {
                val boardHomeActivity = activity as BoardHomeActivity
                // Inflated with a null parent and attachToRoot false, so the returned root stands
                // alone until the caller attaches it.
                val view = boardHomeActivity.layoutInflater.inflate(R.layout.board_home_activity, null, false)
                // Holds the ID to report if a lookup fails: it starts as compose and changes to
                // side_drawer_layout only after compose is found.
                var missingId = R.id.compose
                val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.compose)
                if (composeView != null) {
                    // The root itself is cast to SideDrawerLayout and passed twice to the binding
                    // constructor, so the layout's root element must be that type.
                    val drawerLayout = view as SideDrawerLayout
                    val sideDrawer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.side_drawer_layout)
                    if (sideDrawer != null) {
                        return BoardHomeActivityBinding(drawerLayout, composeView, drawerLayout, sideDrawer)
                    }
                    missingId = R.id.side_drawer_layout
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
