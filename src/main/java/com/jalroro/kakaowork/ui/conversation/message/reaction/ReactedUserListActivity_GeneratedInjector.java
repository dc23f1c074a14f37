/*
 * Declares the single method the activity component uses to inject ReactedUserListActivity.
 */
package com.jalroro.kakaowork.ui.conversation.message.reaction;

public interface ReactedUserListActivity_GeneratedInjector {
    void injectReactedUserListActivity();
}
