/*
 * Declares the hook that sets a FileDownloadCompleteReceiver's injected fields from its component.
 */
package com.jalroro.kakaowork.receiver;

public interface FileDownloadCompleteReceiver_GeneratedInjector {
  void injectFileDownloadCompleteReceiver(FileDownloadCompleteReceiver fileDownloadCompleteReceiver);
}
