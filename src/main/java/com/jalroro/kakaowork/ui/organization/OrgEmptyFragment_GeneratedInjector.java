/*
 * Contract through which Hilt injects an OrgEmptyFragment instance.
 */
package com.jalroro.kakaowork.ui.organization;

public interface OrgEmptyFragment_GeneratedInjector {
  void injectOrgEmptyFragment(OrgEmptyFragment orgEmptyFragment);
}
