/*
 * Interface the Hilt component is cast to for injecting TaskAssigneePickerActivity.
 */
package com.jalroro.kakaowork.ui.task.picker;

public interface TaskAssigneePickerActivity_GeneratedInjector {
   void injectTaskAssigneePickerActivity();
}
