/*
 * Declares the hook that injects dependencies into a DocViewerActivity instance.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer;

public interface DocViewerActivity_GeneratedInjector {
  void injectDocViewerActivity(DocViewerActivity docViewerActivity);
}
