/*
 * Declares the component method that injects an InvitationActivity instance passed to it.
 */
package com.jalroro.kakaowork.ui.invite;

public interface InvitationActivity_GeneratedInjector {
  void injectInvitationActivity(InvitationActivity invitationActivity);
}
