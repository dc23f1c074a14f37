package com.jalroro.kakaowork.ui

import android.view.MenuItem

/**
 * The base of the screens whose toolbar shows the up arrow: pressing it goes back, so the
 * screens only set the toolbar as their action bar.
 */
abstract class KwToolBarActivity : KwActivity() {
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
