/*
 * Receives the date chosen in a date picker and passes only the month and day, not the year, to
 * the activity's view model.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.app.DatePickerDialog
import android.widget.DatePicker

class ProfileEditActivityBirthdayPickedListener(
    private val activity: ProfileEditActivity
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based
        with(activity) { viewModel.changeBirthday(month + 1, dayOfMonth) }
    }
}
