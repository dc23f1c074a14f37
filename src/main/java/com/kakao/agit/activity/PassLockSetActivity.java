/*
 * Sets a new passcode by asking for it twice. The first entry is held in firstPasscode while the
 * title switches to the retry text. A matching second entry is encoded, saved to preferences and
 * the lock flag is cleared, and the activity finishes with RESULT_OK. A mismatch drops the first
 * entry and starts over with the original title. onCreate picks the title and description
 * resources from the NEW_PASSLOCK extra before any entry arrives.
 */
package com.kakao.agit.activity;

import android.os.Bundle;

import com.jalroro.kakaowork.R;

import com.kakao.agit.AppUtils;
import com.kakao.agit.lock.PassLockManager;
import com.kakao.agit.preference.AgitPreference;
import com.kakao.agit.preference.PreferenceProvider;

/**
 * PassLock 설정 Activity
 */
public class PassLockSetActivity extends PassLockBaseActivity {

    /**
     * Null means the next entry is the first of the pair; a non-null value is the entry waiting to
     * be confirmed.
     */
    public String firstPasscode = null;

    public int titleResId;
    public int retryTitleResId;
    public int descriptionResId;

    @Override
    public void onPasscodeEntered(String passcode) {
        if (this.firstPasscode == null) {
            this.firstPasscode = passcode;
            binding.titleText.setText(retryTitleResId);
            binding.descriptionText.setText(R.string.workboard_description_for_passlock_retry);
            resetInput();
        } else {
            if (this.firstPasscode.equals(passcode)) {
                AgitPreference store = PreferenceProvider.getStore();
                String encodedPasscode = AppUtils.encodePasscode(this.firstPasscode);
                // Only the encoded form is stored, under the "passcode" key; apply() writes it
                // asynchronously.
                store.getPreferences().edit().putString("passcode", encodedPasscode).apply();
                PassLockManager.setLocked(false);

                setResult(RESULT_OK);
                finish();
            } else {
                // Clearing the held entry makes the next entry count as a new first attempt, so
                // 1234 followed by 1243 returns to step one rather than to confirmation.
                this.firstPasscode = null;
                binding.titleText.setText(titleResId);
                binding.descriptionText.setText(R.string.workboard_description_for_wrong_passlock_set);
                resetInput();
                vibrator.vibrate(300);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("NEW_PASSLOCK", false)) {
            titleResId = R.string.workboard_summary_for_passlock;
            retryTitleResId = R.string.workboard_title_for_passlock_activity_retry;
            descriptionResId = R.string.workboard_description_for_passlock;
        } else {
            titleResId = R.string.workboard_title_for_passlock_set_activity;
            retryTitleResId = R.string.workboard_title_for_passlock_set_activity_retry;
            descriptionResId = R.string.workboard_description_for_passlock_set;
        }
        binding.titleText.setText(titleResId);
        binding.descriptionText.setText(descriptionResId);
    }
}
