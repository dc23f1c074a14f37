package com.jalroro.kakaowork.ui.conversation.message.reaction;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the owning activity the first time a context becomes available.
 */
public final class Hilt_ReactedUserListActivity$1 implements OnContextAvailableListener {
    public final Hilt_ReactedUserListActivity owner;

    public Hilt_ReactedUserListActivity$1(final Hilt_ReactedUserListActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ReactedUserListActivity activity = owner;
        // The flag makes later callbacks a no-op, so injection happens at most once per instance.
        if (!activity.injected) {
            activity.injected = true;
            ReactedUserListActivity_GeneratedInjector injector = (ReactedUserListActivity_GeneratedInjector) activity.generatedComponent();
            ReactedUserListActivity target = (ReactedUserListActivity) activity;
            injector.injectReactedUserListActivity();
        }
    }
}
