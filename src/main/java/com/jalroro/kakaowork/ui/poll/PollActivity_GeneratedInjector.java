/*
 * Declares the one method that injects a PollActivity instance.
 */
package com.jalroro.kakaowork.ui.poll;

public interface PollActivity_GeneratedInjector {

    void injectPollActivity(PollActivity activity);
}
