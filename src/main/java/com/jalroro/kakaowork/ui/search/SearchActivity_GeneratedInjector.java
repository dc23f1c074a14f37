/*
 * Declares a no-argument injection method for the search activity's component.
 */
package com.jalroro.kakaowork.ui.search;

public interface SearchActivity_GeneratedInjector {

    void injectSearchActivity();
}
