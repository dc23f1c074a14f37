/*
 * Cancel handler for the alarm sound dialog; its click does nothing.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.content.DialogInterface

class AlarmSoundCancelListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
    }
}
