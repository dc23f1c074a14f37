/*
 * Declares a no-argument injection method for the conversation filter picker.
 */
package com.jalroro.kakaowork.ui.search.picker_conversation_filter;

public interface ConversationFilterPickerActivity_GeneratedInjector {

    void injectConversationFilterPickerActivity();
}
