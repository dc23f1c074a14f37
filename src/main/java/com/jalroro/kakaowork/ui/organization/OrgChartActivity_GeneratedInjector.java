/*
 * Contract through which Hilt's activity component injects OrgChartActivity.
 */
package com.jalroro.kakaowork.ui.organization;

public interface OrgChartActivity_GeneratedInjector {
  void injectOrgChartActivity();
}
