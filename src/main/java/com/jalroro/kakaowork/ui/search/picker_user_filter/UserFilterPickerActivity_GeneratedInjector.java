/*
 * Declares a no-argument injection method for the user filter picker.
 */
package com.jalroro.kakaowork.ui.search.picker_user_filter;

public interface UserFilterPickerActivity_GeneratedInjector {

    void injectUserFilterPickerActivity();
}
