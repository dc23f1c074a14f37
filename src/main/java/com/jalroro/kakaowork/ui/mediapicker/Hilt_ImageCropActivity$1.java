package com.jalroro.kakaowork.ui.mediapicker;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Context listener that makes the injector call at most once per activity instance.
 */
public final class Hilt_ImageCropActivity$1 implements OnContextAvailableListener {
    public final Hilt_ImageCropActivity activity;

    public Hilt_ImageCropActivity$1(final Hilt_ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        final Hilt_ImageCropActivity activity = this.activity;
        // The flag turns a repeated context callback into a no-op.
        if (!activity.injected) {
            activity.injected = true;
            ((ImageCropActivity_GeneratedInjector) activity.generatedComponent()).injectImageCropActivity();
        }
    }
}
