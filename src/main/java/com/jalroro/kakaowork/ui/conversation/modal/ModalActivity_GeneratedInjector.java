/*
 * Declares the method the activity component implements to inject ModalActivity.
 */
package com.jalroro.kakaowork.ui.conversation.modal;

public interface ModalActivity_GeneratedInjector {
    void injectModalActivity();
}
