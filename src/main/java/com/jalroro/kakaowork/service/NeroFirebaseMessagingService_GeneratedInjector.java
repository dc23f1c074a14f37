/*
 * Declares the hook that sets a NeroFirebaseMessagingService's injected fields from its component.
 */
package com.jalroro.kakaowork.service;

public interface NeroFirebaseMessagingService_GeneratedInjector {
  void injectNeroFirebaseMessagingService(NeroFirebaseMessagingService neroFirebaseMessagingService);
}
