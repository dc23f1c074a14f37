/*
 * Fills the cancel buttons; the AlertDialog closes itself after the click.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.DialogInterface

class NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
