/*
 * Declares the single injection entry point that the filter activity's component is cast to.
 */
package com.jalroro.kakaowork.ui.search.picker_workboard_filter;

public interface WorkboardFilterActivity_GeneratedInjector {
  void injectWorkboardFilterActivity();
}
