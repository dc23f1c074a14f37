/*
 * Interface the Hilt component is cast to for injecting a TaskActivity instance.
 */
package com.jalroro.kakaowork.ui.task;

public interface TaskActivity_GeneratedInjector {
   void injectTaskActivity(TaskActivity activity);
}
