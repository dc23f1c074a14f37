package com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Listener that injects the owning activity on the first context callback.
 */
public final class Hilt_SecretConvoDeleteNoticeActivity$1 implements OnContextAvailableListener {
    public final Hilt_SecretConvoDeleteNoticeActivity owner;

    public Hilt_SecretConvoDeleteNoticeActivity$1(final Hilt_SecretConvoDeleteNoticeActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SecretConvoDeleteNoticeActivity activity = owner;
        // Checking and setting the flag first means repeated callbacks never inject the same
        // instance twice.
        if (!activity.injected) {
            activity.injected = true;
            SecretConvoDeleteNoticeActivity_GeneratedInjector injector = (SecretConvoDeleteNoticeActivity_GeneratedInjector) activity.generatedComponent();
            SecretConvoDeleteNoticeActivity target = (SecretConvoDeleteNoticeActivity) activity;
            injector.injectSecretConvoDeleteNoticeActivity();
        }
    }
}
