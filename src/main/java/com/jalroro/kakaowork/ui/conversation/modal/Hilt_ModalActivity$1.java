package com.jalroro.kakaowork.ui.conversation.modal;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the owning activity on the first context callback.
 */
public final class Hilt_ModalActivity$1 implements OnContextAvailableListener {
    public final Hilt_ModalActivity owner;

    public Hilt_ModalActivity$1(final Hilt_ModalActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ModalActivity activity = owner;
        // The flag limits injection to once per instance, even across repeated callbacks.
        if (!activity.injected) {
            activity.injected = true;
            ModalActivity_GeneratedInjector injector = (ModalActivity_GeneratedInjector) activity.generatedComponent();
            ModalActivity target = (ModalActivity) activity;
            injector.injectModalActivity();
        }
    }
}
