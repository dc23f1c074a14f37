/*
 * Declares the injection entry point for SecretConvoDeleteNoticeActivity, called from its base
 * class.
 */
package com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice;

public interface SecretConvoDeleteNoticeActivity_GeneratedInjector {
    void injectSecretConvoDeleteNoticeActivity();
}
