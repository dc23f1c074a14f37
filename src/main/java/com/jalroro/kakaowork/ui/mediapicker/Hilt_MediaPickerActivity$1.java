package com.jalroro.kakaowork.ui.mediapicker;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Context listener that injects once. The activity is cast to MediaPickerActivity for the call, so
 * any other subclass fails with ClassCastException.
 */
public final class Hilt_MediaPickerActivity$1 implements OnContextAvailableListener {
    public final Hilt_MediaPickerActivity activity;

    public Hilt_MediaPickerActivity$1(final Hilt_MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        final Hilt_MediaPickerActivity activity = this.activity;
        // The injected flag blocks a second injection on a repeated callback.
        if (!activity.injected) {
            activity.injected = true;
            ((MediaPickerActivity_GeneratedInjector) activity.generatedComponent()).injectMediaPickerActivity((MediaPickerActivity)activity);
        }
    }
}
