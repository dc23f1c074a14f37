/*
 * Handles a tap on one sound in the single-choice dialog. It previews the sound at once but leaves
 * saving to the confirm listener.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.content.DialogInterface
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.internal.getSoundId
import kotlin.jvm.internal.Ref

class AlarmSoundItemClickListener(
    val activity: KeywordAlarmActivity,
    val values: Array<AlarmSounds>,
    val checkedItem: Ref.IntRef
) : DialogInterface.OnClickListener {

    // Plays the picked sound and remembers it as the checked item.
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        activity.soundManager.play(values[i].getSoundId())
        // Writing the shared IntRef is what lets OK save this sound; Cancel leaves the stored
        // setting as it was.
        checkedItem.element = i
    }
}
