/*
 * Declares the injection call Hilt_LongTextViewerActivity makes on its component.
 */
package com.jalroro.kakaowork.ui.conversation.message;

public interface LongTextViewerActivity_GeneratedInjector {
  void injectLongTextViewerActivity(LongTextViewerActivity longTextViewerActivity);
}
