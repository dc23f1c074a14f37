/*
 * Declares the single injection entry point that the fragment's component is cast to in both
 * onAttach overloads.
 */
package com.jalroro.kakaowork.ui.search.result;

public interface SearchResultFragment_GeneratedInjector {
  void injectSearchResultFragment();
}
