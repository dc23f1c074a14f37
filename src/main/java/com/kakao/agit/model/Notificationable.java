package com.kakao.agit.model;

/**
 * A row of the notification list: its title, its message and when it was made (seconds).
 */
public interface Notificationable {
    String getTitle();

    long getCreatedTime();

    String getMessage();
}
