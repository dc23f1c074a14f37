package com.jalroro.kakaowork.ui.mediapicker;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Context listener for the pager base. Because of the flag, injection runs only on the first
 * callback.
 */
public final class Hilt_MediaPickerPagerActivity$1 implements OnContextAvailableListener {
    public final Hilt_MediaPickerPagerActivity activity;

    public Hilt_MediaPickerPagerActivity$1(final Hilt_MediaPickerPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        final Hilt_MediaPickerPagerActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((MediaPickerPagerActivity_GeneratedInjector) activity.generatedComponent()).injectMediaPickerPagerActivity();
        }
    }
}
