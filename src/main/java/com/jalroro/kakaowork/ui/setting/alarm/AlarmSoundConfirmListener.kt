/*
 * Confirms the alarm sound choice. It reads the index that the item listener last wrote into the
 * shared IntRef, saves that sound through the activity's view model, then closes the dialog.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import android.content.DialogInterface
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import kotlin.jvm.internal.Ref

class AlarmSoundConfirmListener(
    val activity: KeywordAlarmActivity,
    val values: Array<AlarmSounds>,
    val checkedItem: Ref.IntRef
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val viewModel = activity.viewModel
        // values must be in the same order as the dialog labels, so the stored index maps straight
        // to a sound.
        val alarmSound = values[checkedItem.element]
        viewModel.setKeywordAlarmSound(alarmSound)
        dialogInterface.dismiss()
    }
}
