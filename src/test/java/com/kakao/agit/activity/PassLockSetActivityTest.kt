/*
 * Starts PassLockSetActivity with Robolectric and drives it only by setting four-digit codes into
 * the pass code field, checking the title, description, finishing state and stored code after each
 * step. Stored values are read straight from the "agit.setting" preference file under "passcode".
 * Agit.globalApplicationContext is pointed at the test application before anything else runs.
 */
package com.kakao.agit.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.jalroro.kakaowork.R
import com.kakao.agit.AppUtils
import com.kakao.agit.application.Agit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The pass code setting rule: a code is kept (encoded) only when the confirmation matches the first entry; a mismatch
 * keeps nothing and asks for both entries again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PassLockSetActivityTest {
    @Test
    fun mismatchStartsOverAndOnlyAMatchKeepsTheEncodedCode() {
        val app = RuntimeEnvironment.getApplication()
        // Set to the same application whose preferences are read below, so both refer to one
        // preference store.
        Agit.globalApplicationContext = app
        val preferences = app.getSharedPreferences("agit.setting", Context.MODE_PRIVATE)
        // setup() takes the activity through create, start and resume, so its views exist before
        // the field is looked up.
        val activity = Robolectric.buildActivity(PassLockSetActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.passcode_edit)

        field.setText("1234")
        // After the first entry, the title switches to the retry title string.
        assertEquals(app.getString(R.string.workboard_title_for_passlock_set_activity_retry), activity.findViewById<TextView>(R.id.title_text).text.toString())
        field.setText("9999")
        // A different confirmation shows the wrong-code description, stores nothing and leaves the
        // activity open.
        assertEquals(app.getString(R.string.workboard_description_for_wrong_passlock_set), activity.findViewById<TextView>(R.id.description_text).text.toString())
        assertNull(preferences.getString("passcode", null))
        assertFalse(activity.isFinishing)

        // Entry and confirmation start over: the first 9999 is a new first entry and the second
        // matches it.
        field.setText("9999")
        field.setText("9999")
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // What is stored is the output of AppUtils.encodePasscode for the code, and the next
        // assert confirms it is not the raw digits.
        assertEquals(AppUtils.encodePasscode("9999"), preferences.getString("passcode", null))
        assertFalse(preferences.getString("passcode", null) == "9999")
    }
}
